/*
 * Shows an incoming sign-in push request for confirmation, with a static map of where the request
 * came from. Request data comes from the hosting activity's intent extras: onCreateView builds the
 * view model from them, starts loading the map and then subscribes to the view model's LiveData.
 * The user's choice, a validation result or an error ends up in displayAuthenticationPage. That
 * method writes a status pair into the extras and asks BioActivity to swap fragments. Analytics
 * page-view events bracket each resume and pause.
 */
package com.valsaro.pushhandlersdk.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.AsdkLocale
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import com.valsaro.pushhandlersdk.R
import com.valsaro.pushhandlersdk.controller.PushAuthControllerImpl
import com.valsaro.pushhandlersdk.databinding.FragmentPushBioConfirmationBinding
import com.valsaro.pushhandlersdk.model.Location
import com.valsaro.pushhandlersdk.viewmodel.PushBioConfirmationViewModel
import com.valsaro.pushhandlersdk.viewmodel.PushBioConfirmationViewModelFactory

/**
 * [PushBioConfirmationFragment] is a fragment to confirm authentication request.
 * It displays a authentication request receiver and the location from where request
 * was receiving with a map.
 */
class PushBioConfirmationFragment : Fragment(), OnMapReadyCallback {

   private lateinit var pushBioConfirmationBinding: FragmentPushBioConfirmationBinding
   private lateinit var pushBioConfirmationViewModel: PushBioConfirmationViewModel
   private var mapFragment: SupportMapFragment? = null
   private var mMap: GoogleMap? = null

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View {
      val view = inflater.inflate(R.layout.fragment_push_bio_confirmation, container, false)
      pushBioConfirmationBinding = FragmentPushBioConfirmationBinding.bind(view)
      // initViews must run before observeChanges, because observeChanges reads the lateinit view
      // model that only initViews assigns.
      initViews()
      // The map is a child fragment declared in this layout; getMapAsync later calls onMapReady on
      // this fragment.
      mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
      mapFragment?.getMapAsync(this)
      observeChanges()
      return view
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      pushBioConfirmationBinding.cancelBtn.setOnClickListener {
         // Records the "not me" tap before leaving with verificationStatus "denied" and pushStatus
         // "cancelled".
         TmoAnalytics.cardClickEvent("page", "BioPushConfirmSignIn")
            .cardId("Nope_not_me").cardRenderUuid("not_me_uuid")
            .variantId("Nope_not_me_v1").build()
         displayAuthenticationPage("denied", "cancelled")
      }

      pushBioConfirmationBinding.yesBtn.setOnClickListener {
         pushBioConfirmationViewModel.yesButtonClicked()
      }
   }

   private fun initViews() {
      // Setup is skipped while the fragment is being removed, is detached or is hidden.
      if (!isRemoving && !isDetached && !isHidden) {
         val activity = requireActivity()
         val intextras = activity.intent.extras
         intextras?.let { extras ->
            val pushConfirmationUrl = extras.getString("notification_url")
            val notificationAuthenticationType = extras.getStringArray("notification_authentication_order")
            extras.getBoolean("2fa_flow")
            // Null when the extra is absent; the map is handed on to the view model factory
            // unchanged.
            val oauthParam = extras.getSerializable("oauthParam") as HashMap<String, String>?

            if (oauthParam?.containsKey("language") == true) {
               // Only the exact value "en" selects English; any other language value, such as
               // "fr", selects Spanish.
               RunTimeVariables.getInstance()
                  .language = if ("en" == oauthParam?.get("language")) AppLocale.ENGLISH.id else AppLocale.SPANISH.id
            }

            // Resources are switched to the chosen language before the view model and binding are
            // created, so the bound strings use it.
            AsdkLocale().updateAppResources(activity, AppLocale.getLanguage(RunTimeVariables.getInstance().language))
            val pushViewModelFactory = PushBioConfirmationViewModelFactory(activity,
               PushAuthControllerImpl(activity), oauthParam)
            try {
               pushBioConfirmationViewModel = ViewModelProvider(this, pushViewModelFactory)[PushBioConfirmationViewModel::class.java]
               // A view model kept across activity recreation still holds the destroyed activity
               pushBioConfirmationViewModel.setActivity(activity)
               if (extras.containsKey("location"))
                  // The raw location string is handed to the view model, which publishes it
                  // through locationLiveData.
                  pushBioConfirmationViewModel.updateLocation(extras.getString("location"))
               pushBioConfirmationBinding.setPushBioViewModel(pushBioConfirmationViewModel)
               pushBioConfirmationBinding.setLifecycleOwner(this)
               pushBioConfirmationBinding.executePendingBindings()
               TmoAnalytics.notificationClickEvent(extras.getString("notification_title").orEmpty())
                  .notificationBody(extras.getString("notification_body").orEmpty())
                  .notificationDestination(notificationAuthenticationType?.get(0).orEmpty()).build()
               // Validation starts only after the binding and analytics are set up, so its results
               // reach a bound view.
               pushBioConfirmationViewModel.validatePushRequest(pushConfirmationUrl)
            } catch (e: ASDKException) {
               // Only ASDKException is caught and logged here; any other exception propagates out
               // of onCreateView.
               AsdkLog.e(e)
            }
         }
      }
   }


   override fun onMapReady(googleMap: GoogleMap) {
      mMap = googleMap
      // Scroll and zoom gestures are disabled, so the map stays fixed on the request position.
      mMap?.uiSettings?.isScrollGesturesEnabled = false
      mMap?.uiSettings?.isZoomGesturesEnabled = false
      // The view model is told only after mMap is set, because the location observer ignores
      // updates while mMap is null.
      pushBioConfirmationViewModel.mapIsReady()
   }

   private fun observeChanges() {
      // These observers use the fragment view's lifecycle as their lifecycle owner, so they are
      // removed when the fragment view is destroyed.
      pushBioConfirmationViewModel.showAuthenticationPage.observe(viewLifecycleOwner, {
         displayAuthenticationPage(it?.first, it?.second)
      })
      pushBioConfirmationViewModel.locationLiveData.observe(viewLifecycleOwner, {
         it?.run {
            if (mMap != null)
               updateLocationOnMap(this)
         }
      })

      pushBioConfirmationViewModel.dialogErrorLiveData.observe(viewLifecycleOwner, {
         // Any error value, whatever its content, leads to the "cancelled"/"failure" status pair.
         displayAuthenticationPage("cancelled", "failure")
      })
   }

   private fun updateLocationOnMap(location: Location) {
      val requestPosition = LatLng(location.latitude, location.longitude)
      val hsv = FloatArray(3)
      // Only the hue of this color is used, because defaultMarker tints the standard pin by hue
      // alone.
      Color.colorToHSV(Color.parseColor("#E20074"), hsv)
      mMap?.addMarker(MarkerOptions().position(requestPosition).icon(BitmapDescriptorFactory.defaultMarker(hsv[0])))
      // The camera jumps without animation to a fixed zoom of 10.5 centred on the request.
      mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(requestPosition, 10.5f))
   }

   private fun displayAuthenticationPage(verificationStatus: String?, pushStatus: String?) {
      val activity = requireActivity()
      // getExtras() returns a copy, so the same bundle must be updated and passed on
      val extras = activity.intent.extras
      // If the intent has no extras, nothing is written and null is passed to replaceFragment.
      extras?.apply {
         putString("is_push_valid", verificationStatus)
         putString("push_status", pushStatus)
      }

      (activity as BioActivity).replaceFragment(extras)
   }

   companion object {
      fun newInstance(): PushBioConfirmationFragment {
         val args = Bundle()
         val fragment = PushBioConfirmationFragment()
         // The arguments bundle stays empty; all request data is read from the activity intent
         // instead.
         fragment.arguments = args
         return fragment
      }
   }

   override fun onResume() {
      super.onResume()
      // The start event on resume pairs with the stop event in onPause, so each visible period is
      // one page view.
      TmoAnalytics.pageViewStart("True Native", "BioPushConfirmSignIn")
         .componentId(this::class.java.name)
         .build()
      TmoAnalytics.pageViewAdobe("True Native", "BioPushConfirmSignIn")
         .componentId(PushBioConfirmationFragment::class.java.name)
         .build()
   }

   override fun onPause() {
      super.onPause()
      TmoAnalytics.pageViewStop("True Native", "BioPushConfirmSignIn")
         .componentId(this::class.java.name)
         .build()
   }
}
