#!/bin/bash
# Link the app's res and every unpacked AAR's res/ with Debian aapt (v1) against framework-res.
# Writes R.java for the app, for each of its packages that uses an R, and for every library package,
# and the resource APK (with the assets) and test_config.properties that Robolectric reads.
set -euo pipefail
B=$1                      # ${project.basedir}
T=$B/target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# the project's own packages whose code uses an R
OWN=com.valsaro.asdk:com.valsaro.actions:com.valsaro.commonssdk:com.valsaro.fallbackloginsdk:com.valsaro.forgotpassword
OWN=$OWN:com.valsaro.nalactivitysdk:com.valsaro.popsigning:com.valsaro.pr.analyticssdk:com.valsaro.pushhandlersdk
OWN=$OWN:com.valsaro.ras:com.valsaro.signupsdk:com.dorrotro.android.asmsdk:com.dorrotro.android.client.asm.authui.fps
OWN=$OWN:com.pelvimex.sync_up_mobile_sdk
rm -rf $T/aar-res $T/generated-sources/r && mkdir -p $T/aar-res $T/generated-sources/r $B/src/main/assets
python3 $B/tools/aar-res-fix.py $B/src/main/res $T/aar-res/_app 2>/dev/null
S="-S $T/aar-res/_app"; PKGS=$OWN
for d in $T/aar/*/; do
  n=$(basename $d)
  if [ -d $d/res ]; then python3 $B/tools/aar-res-fix.py $d/res $T/aar-res/$n 2>/dev/null; S="$S -S $T/aar-res/$n"; fi
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M $B/src/main/AndroidManifest.xml $S -I $FW -A $B/src/main/assets \
  -J $T/generated-sources/r --extra-packages $PKGS -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.valsaro.pets
P
