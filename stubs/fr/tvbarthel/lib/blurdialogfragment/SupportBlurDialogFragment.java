// Stand-in for BlurDialogFragment's SupportBlurDialogFragment (fr.tvbarthel.lib.blurdialogfragment, served by
// no registry): a dialog fragment that dims the screen behind its dialog when the subclass asks for it. The
// background is dimmed, not blurred.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public abstract class SupportBlurDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null && isDimmingEnable()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.6f);
        }
    }

    protected boolean isDimmingEnable() {
        return false;
    }

    protected boolean isRenderScriptEnable() {
        return false;
    }
}
