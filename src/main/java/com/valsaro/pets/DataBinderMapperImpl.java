/*
 * Turns Android layout resource ids into binding objects for the androidx data binding library,
 * and answers its reverse lookups: from a root view's tag string to a layout id, and from a
 * numeric binding-variable id to its name. getDataBinder first maps the resource id to a dense
 * internal id from 1 to 104 through INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of three switch
 * methods by (internalId - 1) / 50, and that method checks the view's tag against the layout's
 * exact expected string before building the binding. Each of the 104 layouts must appear, in
 * agreement, in four places: the LAYOUT_ constants, INTERNAL_LAYOUT_ID_LOOKUP, a switch case with
 * its tag string, and InnerLayoutIdLookup. All tables are static and filled once by static
 * initializers, so instances carry no state of their own.
 */
package com.valsaro.pets;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.databinding.ActionBarBindingImpl;
import com.valsaro.pets.databinding.ActionSheetBindingImpl;
import com.valsaro.pets.databinding.ActivityActivateDeviceBindingImpl;
import com.valsaro.pets.databinding.ActivityAddSafeZoneBaseBindingImpl;
import com.valsaro.pets.databinding.ActivityCreateReminderBindingImpl;
import com.valsaro.pets.databinding.ActivityDebugLogBindingImpl;
import com.valsaro.pets.databinding.ActivityDemoLoginBindingImpl;
import com.valsaro.pets.databinding.ActivityEditReminderBindingImpl;
import com.valsaro.pets.databinding.ActivityMultiSelectionBindingImpl;
import com.valsaro.pets.databinding.ActivitySafeZoneBindingImpl;
import com.valsaro.pets.databinding.ActivitySelectionBindingImpl;
import com.valsaro.pets.databinding.ActivitySignInBindingImpl;
import com.valsaro.pets.databinding.ActivitySplashBindingImpl;
import com.valsaro.pets.databinding.ActivityTermsBindingImpl;
import com.valsaro.pets.databinding.ActivityWalkthroughBindingImpl;
import com.valsaro.pets.databinding.AddButtonBindingImpl;
import com.valsaro.pets.databinding.AddButtonMiniBindingImpl;
import com.valsaro.pets.databinding.AdventureListFragmentBindingImpl;
import com.valsaro.pets.databinding.AgePickerDialogBindingImpl;
import com.valsaro.pets.databinding.ApptItemLayoutBindingImpl;
import com.valsaro.pets.databinding.CardButtonBindingImpl;
import com.valsaro.pets.databinding.CardHomeBindingImpl;
import com.valsaro.pets.databinding.ContainerPetsBindingImpl;
import com.valsaro.pets.databinding.DeviceActivityBindingImpl;
import com.valsaro.pets.databinding.DialogReminderConfirmBindingImpl;
import com.valsaro.pets.databinding.FragmentActivitiesBindingImpl;
import com.valsaro.pets.databinding.FragmentAddPetBindingImpl;
import com.valsaro.pets.databinding.FragmentAddressSearchBindingImpl;
import com.valsaro.pets.databinding.FragmentAppointmentsBindingImpl;
import com.valsaro.pets.databinding.FragmentApptListBindingImpl;
import com.valsaro.pets.databinding.FragmentCalendarDialogBindingImpl;
import com.valsaro.pets.databinding.FragmentConfirmSafezoneDetailsBindingImpl;
import com.valsaro.pets.databinding.FragmentCreateApptBindingImpl;
import com.valsaro.pets.databinding.FragmentCreateDocumentBindingImpl;
import com.valsaro.pets.databinding.FragmentCreateReminderBindingImpl;
import com.valsaro.pets.databinding.FragmentCreateSafezoneBindingImpl;
import com.valsaro.pets.databinding.FragmentDashboardBindingImpl;
import com.valsaro.pets.databinding.FragmentDayViewBindingImpl;
import com.valsaro.pets.databinding.FragmentDirectionsBindingImpl;
import com.valsaro.pets.databinding.FragmentEditNotificationsBindingImpl;
import com.valsaro.pets.databinding.FragmentEditPhotoBindingImpl;
import com.valsaro.pets.databinding.FragmentImageViewBindingImpl;
import com.valsaro.pets.databinding.FragmentLocationHistoryBindingImpl;
import com.valsaro.pets.databinding.FragmentMapBindingImpl;
import com.valsaro.pets.databinding.FragmentMedicalDocumentBindingImpl;
import com.valsaro.pets.databinding.FragmentMedicalJournalBindingImpl;
import com.valsaro.pets.databinding.FragmentNoPetsToListBindingImpl;
import com.valsaro.pets.databinding.FragmentNotificationDialogBindingImpl;
import com.valsaro.pets.databinding.FragmentPetActivityBindingImpl;
import com.valsaro.pets.databinding.FragmentPetAddFailedBindingImpl;
import com.valsaro.pets.databinding.FragmentPetAddSuccessfulBindingImpl;
import com.valsaro.pets.databinding.FragmentPetListWithDeviceBindingImpl;
import com.valsaro.pets.databinding.FragmentPetListWithOutDeviceBindingImpl;
import com.valsaro.pets.databinding.FragmentPetProfileBindingImpl;
import com.valsaro.pets.databinding.FragmentPetSelectBindingImpl;
import com.valsaro.pets.databinding.FragmentPetTimelineBindingImpl;
import com.valsaro.pets.databinding.FragmentPetUpdateBindingImpl;
import com.valsaro.pets.databinding.FragmentRegisterDeviceErrorBindingImpl;
import com.valsaro.pets.databinding.FragmentReminderBindingImpl;
import com.valsaro.pets.databinding.FragmentRemindersBindingImpl;
import com.valsaro.pets.databinding.FragmentSafeZoneBindingImpl;
import com.valsaro.pets.databinding.FragmentSetActivitiesGoalBindingImpl;
import com.valsaro.pets.databinding.FragmentSettingsBackgroundBindingImpl;
import com.valsaro.pets.databinding.FragmentShareDocumentBindingImpl;
import com.valsaro.pets.databinding.FragmentShareMedicalDocumentListBindingImpl;
import com.valsaro.pets.databinding.FragmentSupportBindingImpl;
import com.valsaro.pets.databinding.FragmentTakePictureBindingImpl;
import com.valsaro.pets.databinding.FragmentTimePickerDialogBindingImpl;
import com.valsaro.pets.databinding.FragmentUsersSettingsBindingImpl;
import com.valsaro.pets.databinding.FragmentViewAdventureBindingImpl;
import com.valsaro.pets.databinding.ItemAttachmentListBindingImpl;
import com.valsaro.pets.databinding.ItemBottomSheetOptionBindingImpl;
import com.valsaro.pets.databinding.ItemDayActivitiesBindingImpl;
import com.valsaro.pets.databinding.ItemEditOptionBindingImpl;
import com.valsaro.pets.databinding.ItemIconBindingImpl;
import com.valsaro.pets.databinding.ItemLoadingBindingImpl;
import com.valsaro.pets.databinding.ItemMonthActivitiesBindingImpl;
import com.valsaro.pets.databinding.ItemMultiSelectOptionBindingImpl;
import com.valsaro.pets.databinding.ItemNotificationBindingImpl;
import com.valsaro.pets.databinding.ItemOptionBindingImpl;
import com.valsaro.pets.databinding.ItemPetBindingImpl;
import com.valsaro.pets.databinding.ItemPetCardAddBindingImpl;
import com.valsaro.pets.databinding.ItemPetCardBindingImpl;
import com.valsaro.pets.databinding.ItemPetDeviceBindingImpl;
import com.valsaro.pets.databinding.ItemPetMapBindingImpl;
import com.valsaro.pets.databinding.ItemPetMiniBindingImpl;
import com.valsaro.pets.databinding.ItemReminderBindingImpl;
import com.valsaro.pets.databinding.ItemReminderHeaderBindingImpl;
import com.valsaro.pets.databinding.ItemSelectOptionBindingImpl;
import com.valsaro.pets.databinding.ItemSelectValueBindingImpl;
import com.valsaro.pets.databinding.ItemTabBindingImpl;
import com.valsaro.pets.databinding.ItemToggleBindingImpl;
import com.valsaro.pets.databinding.ItemWeekActivitiesBindingImpl;
import com.valsaro.pets.databinding.LocationBannerLayoutBindingImpl;
import com.valsaro.pets.databinding.LocationHistoryLayoutBindingImpl;
import com.valsaro.pets.databinding.MapImageViewBindingImpl;
import com.valsaro.pets.databinding.MiniPetIconBindingImpl;
import com.valsaro.pets.databinding.PetIconBindingImpl;
import com.valsaro.pets.databinding.PetIconDrawerBindingImpl;
import com.valsaro.pets.databinding.PetviewBindingImpl;
import com.valsaro.pets.databinding.ProgressOverlayBindingImpl;
import com.valsaro.pets.databinding.RecordAdventureViewBindingImpl;
import com.valsaro.pets.databinding.SettingsDeviceItemBindingImpl;
import com.valsaro.pets.databinding.TrackingLayoutViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method overrides DataBinderMapper. Unknown input gives a neutral result rather than
 * an error: null from getDataBinder for a layout id not in the table, 0 from getLayoutId for an
 * unknown or null tag, and null from convertBrIdToString for an unknown id. The only throws are
 * for a known layout whose root view has no tag or carries a tag other than the expected one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 to 104 with no gaps, in the sorted order of the layout file names. 0
   * is left unused because SparseIntArray.get returns 0 for a missing key, so getDataBinder can
   * read 0 as "not one of these layouts"; giving any layout the id 0 would make it unreachable.
   */
  private static final int LAYOUT_ACTIONBAR = 1;

  private static final int LAYOUT_ACTIONSHEET = 2;

  private static final int LAYOUT_ACTIVITYACTIVATEDEVICE = 3;

  private static final int LAYOUT_ACTIVITYADDSAFEZONEBASE = 4;

  private static final int LAYOUT_ACTIVITYCREATEREMINDER = 5;

  private static final int LAYOUT_ACTIVITYDEBUGLOG = 6;

  private static final int LAYOUT_ACTIVITYDEMOLOGIN = 7;

  private static final int LAYOUT_ACTIVITYEDITREMINDER = 8;

  private static final int LAYOUT_ACTIVITYMULTISELECTION = 9;

  private static final int LAYOUT_ACTIVITYSAFEZONE = 10;

  private static final int LAYOUT_ACTIVITYSELECTION = 11;

  private static final int LAYOUT_ACTIVITYSIGNIN = 12;

  private static final int LAYOUT_ACTIVITYSPLASH = 13;

  private static final int LAYOUT_ACTIVITYTERMS = 14;

  private static final int LAYOUT_ACTIVITYWALKTHROUGH = 15;

  private static final int LAYOUT_ADDBUTTON = 16;

  private static final int LAYOUT_ADDBUTTONMINI = 17;

  private static final int LAYOUT_ADVENTURELISTFRAGMENT = 18;

  private static final int LAYOUT_AGEPICKERDIALOG = 19;

  private static final int LAYOUT_APPTITEMLAYOUT = 20;

  private static final int LAYOUT_CARDBUTTON = 21;

  private static final int LAYOUT_CARDHOME = 22;

  private static final int LAYOUT_CONTAINERPETS = 23;

  private static final int LAYOUT_DEVICEACTIVITY = 24;

  private static final int LAYOUT_DIALOGREMINDERCONFIRM = 25;

  /**
   * The fragment_ layouts start at 26 and run to 70. The first of them, fragment_activities, lands
   * in the first switch method because (26 - 1) / 50 = 0.
   */
  private static final int LAYOUT_FRAGMENTACTIVITIES = 26;

  private static final int LAYOUT_FRAGMENTADDPET = 27;

  private static final int LAYOUT_FRAGMENTADDRESSSEARCH = 28;

  private static final int LAYOUT_FRAGMENTAPPOINTMENTS = 29;

  private static final int LAYOUT_FRAGMENTAPPTLIST = 30;

  private static final int LAYOUT_FRAGMENTCALENDARDIALOG = 31;

  private static final int LAYOUT_FRAGMENTCONFIRMSAFEZONEDETAILS = 32;

  private static final int LAYOUT_FRAGMENTCREATEAPPT = 33;

  private static final int LAYOUT_FRAGMENTCREATEDOCUMENT = 34;

  private static final int LAYOUT_FRAGMENTCREATEREMINDER = 35;

  private static final int LAYOUT_FRAGMENTCREATESAFEZONE = 36;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 37;

  private static final int LAYOUT_FRAGMENTDAYVIEW = 38;

  private static final int LAYOUT_FRAGMENTDIRECTIONS = 39;

  private static final int LAYOUT_FRAGMENTEDITNOTIFICATIONS = 40;

  private static final int LAYOUT_FRAGMENTEDITPHOTO = 41;

  private static final int LAYOUT_FRAGMENTIMAGEVIEW = 42;

  private static final int LAYOUT_FRAGMENTLOCATIONHISTORY = 43;

  private static final int LAYOUT_FRAGMENTMAP = 44;

  private static final int LAYOUT_FRAGMENTMEDICALDOCUMENT = 45;

  private static final int LAYOUT_FRAGMENTMEDICALJOURNAL = 46;

  private static final int LAYOUT_FRAGMENTNOPETSTOLIST = 47;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONDIALOG = 48;

  private static final int LAYOUT_FRAGMENTPETACTIVITY = 49;

  /**
   * This is the last id of the first group. (50 - 1) / 50 = 0, so fragment_pet_add_failed is still
   * handled by internalGetViewDataBinding0; moving it up by one would send it to the second method
   * instead.
   */
  private static final int LAYOUT_FRAGMENTPETADDFAILED = 50;

  /**
   * This is the first id of the second group. (51 - 1) / 50 = 1, so fragment_pet_add_successful is
   * handled by internalGetViewDataBinding1, even though it sorts right after
   * fragment_pet_add_failed.
   */
  private static final int LAYOUT_FRAGMENTPETADDSUCCESSFUL = 51;

  private static final int LAYOUT_FRAGMENTPETLISTWITHDEVICE = 52;

  private static final int LAYOUT_FRAGMENTPETLISTWITHOUTDEVICE = 53;

  private static final int LAYOUT_FRAGMENTPETPROFILE = 54;

  private static final int LAYOUT_FRAGMENTPETSELECT = 55;

  private static final int LAYOUT_FRAGMENTPETTIMELINE = 56;

  private static final int LAYOUT_FRAGMENTPETUPDATE = 57;

  private static final int LAYOUT_FRAGMENTREGISTERDEVICEERROR = 58;

  private static final int LAYOUT_FRAGMENTREMINDER = 59;

  private static final int LAYOUT_FRAGMENTREMINDERS = 60;

  private static final int LAYOUT_FRAGMENTSAFEZONE = 61;

  private static final int LAYOUT_FRAGMENTSETACTIVITIESGOAL = 62;

  private static final int LAYOUT_FRAGMENTSETTINGSBACKGROUND = 63;

  private static final int LAYOUT_FRAGMENTSHAREDOCUMENT = 64;

  private static final int LAYOUT_FRAGMENTSHAREMEDICALDOCUMENTLIST = 65;

  private static final int LAYOUT_FRAGMENTSUPPORT = 66;

  private static final int LAYOUT_FRAGMENTTAKEPICTURE = 67;

  private static final int LAYOUT_FRAGMENTTIMEPICKERDIALOG = 68;

  private static final int LAYOUT_FRAGMENTUSERSSETTINGS = 69;

  private static final int LAYOUT_FRAGMENTVIEWADVENTURE = 70;

  /**
   * The item_ layouts take ids 71 to 93. All of them fall in the second switch method, since (71 -
   * 1) / 50 and (93 - 1) / 50 both give 1 by integer division.
   */
  private static final int LAYOUT_ITEMATTACHMENTLIST = 71;

  private static final int LAYOUT_ITEMBOTTOMSHEETOPTION = 72;

  private static final int LAYOUT_ITEMDAYACTIVITIES = 73;

  private static final int LAYOUT_ITEMEDITOPTION = 74;

  private static final int LAYOUT_ITEMICON = 75;

  private static final int LAYOUT_ITEMLOADING = 76;

  private static final int LAYOUT_ITEMMONTHACTIVITIES = 77;

  private static final int LAYOUT_ITEMMULTISELECTOPTION = 78;

  private static final int LAYOUT_ITEMNOTIFICATION = 79;

  private static final int LAYOUT_ITEMOPTION = 80;

  private static final int LAYOUT_ITEMPET = 81;

  private static final int LAYOUT_ITEMPETCARD = 82;

  private static final int LAYOUT_ITEMPETCARDADD = 83;

  private static final int LAYOUT_ITEMPETDEVICE = 84;

  private static final int LAYOUT_ITEMPETMAP = 85;

  private static final int LAYOUT_ITEMPETMINI = 86;

  private static final int LAYOUT_ITEMREMINDER = 87;

  private static final int LAYOUT_ITEMREMINDERHEADER = 88;

  private static final int LAYOUT_ITEMSELECTOPTION = 89;

  private static final int LAYOUT_ITEMSELECTVALUE = 90;

  private static final int LAYOUT_ITEMTAB = 91;

  private static final int LAYOUT_ITEMTOGGLE = 92;

  private static final int LAYOUT_ITEMWEEKACTIVITIES = 93;

  private static final int LAYOUT_LOCATIONBANNERLAYOUT = 94;

  private static final int LAYOUT_LOCATIONHISTORYLAYOUT = 95;

  private static final int LAYOUT_MAPIMAGEVIEW = 96;

  private static final int LAYOUT_MINIPETICON = 97;

  private static final int LAYOUT_PETICON = 98;

  private static final int LAYOUT_PETICONDRAWER = 99;

  /**
   * This is the last id of the second group: (100 - 1) / 50 = 1. The constant's spelling follows
   * the resource name petview, which has no underscore.
   */
  private static final int LAYOUT_PETVIEW = 100;

  /**
   * This is the first id of the third group: (101 - 1) / 50 = 2, so progress_overlay is handled by
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_PROGRESSOVERLAY = 101;

  private static final int LAYOUT_RECORDADVENTUREVIEW = 102;

  private static final int LAYOUT_SETTINGSDEVICEITEM = 103;

  /**
   * 104 is the highest internal id, and it matches the capacities given to both lookup tables. A
   * layout placed at 151 or above would give a quotient of 3, for which getDataBinder has no case,
   * so it would silently return null.
   */
  private static final int LAYOUT_TRACKINGLAYOUTVIEW = 104;

  /**
   * Keys are R.layout resource ids; values are the LAYOUT_ constants above. The initial capacity
   * of 104 is enough for all 104 entries put in the static block. The table is written only during
   * class initialization and is only read afterward.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(104);

  static {
    // The static block runs once when the class is initialized, before any method can read the
    // table. A layout left out here makes get return 0, and getDataBinder then returns null for it
    // even though its switch case and tag string exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.action_bar, LAYOUT_ACTIONBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.action_sheet, LAYOUT_ACTIONSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_activate_device, LAYOUT_ACTIVITYACTIVATEDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_add_safe_zone_base, LAYOUT_ACTIVITYADDSAFEZONEBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_create_reminder, LAYOUT_ACTIVITYCREATEREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_debug_log, LAYOUT_ACTIVITYDEBUGLOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_demo_login, LAYOUT_ACTIVITYDEMOLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_edit_reminder, LAYOUT_ACTIVITYEDITREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_multi_selection, LAYOUT_ACTIVITYMULTISELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_safe_zone, LAYOUT_ACTIVITYSAFEZONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_selection, LAYOUT_ACTIVITYSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_sign_in, LAYOUT_ACTIVITYSIGNIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_terms, LAYOUT_ACTIVITYTERMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.activity_walkthrough, LAYOUT_ACTIVITYWALKTHROUGH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.add_button, LAYOUT_ADDBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.add_button_mini, LAYOUT_ADDBUTTONMINI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.adventure_list_fragment, LAYOUT_ADVENTURELISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.age_picker_dialog, LAYOUT_AGEPICKERDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.appt_item_layout, LAYOUT_APPTITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.card_button, LAYOUT_CARDBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.card_home, LAYOUT_CARDHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.container_pets, LAYOUT_CONTAINERPETS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.device_activity, LAYOUT_DEVICEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.dialog_reminder_confirm, LAYOUT_DIALOGREMINDERCONFIRM);
        // Each put pairs a resource with its constant by hand. Pairing fragment_activities with
        // another constant would send its views to that other case, where the tag check fails with
        // an IllegalArgumentException naming the wrong layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_activities, LAYOUT_FRAGMENTACTIVITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_add_pet, LAYOUT_FRAGMENTADDPET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_address_search, LAYOUT_FRAGMENTADDRESSSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_appointments, LAYOUT_FRAGMENTAPPOINTMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_appt_list, LAYOUT_FRAGMENTAPPTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_calendar_dialog, LAYOUT_FRAGMENTCALENDARDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_confirm_safezone_details, LAYOUT_FRAGMENTCONFIRMSAFEZONEDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_create_appt, LAYOUT_FRAGMENTCREATEAPPT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_create_document, LAYOUT_FRAGMENTCREATEDOCUMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_create_reminder, LAYOUT_FRAGMENTCREATEREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_create_safezone, LAYOUT_FRAGMENTCREATESAFEZONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_day_view, LAYOUT_FRAGMENTDAYVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_directions, LAYOUT_FRAGMENTDIRECTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_edit_notifications, LAYOUT_FRAGMENTEDITNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_edit_photo, LAYOUT_FRAGMENTEDITPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_image_view, LAYOUT_FRAGMENTIMAGEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_location_history, LAYOUT_FRAGMENTLOCATIONHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_medical_document, LAYOUT_FRAGMENTMEDICALDOCUMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_medical_journal, LAYOUT_FRAGMENTMEDICALJOURNAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_no_pets_to_list, LAYOUT_FRAGMENTNOPETSTOLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_notification_dialog, LAYOUT_FRAGMENTNOTIFICATIONDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_pet_activity, LAYOUT_FRAGMENTPETACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_pet_add_failed, LAYOUT_FRAGMENTPETADDFAILED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_pet_add_successful, LAYOUT_FRAGMENTPETADDSUCCESSFUL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_pet_list_with_device, LAYOUT_FRAGMENTPETLISTWITHDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_pet_list_with_out_device, LAYOUT_FRAGMENTPETLISTWITHOUTDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_pet_profile, LAYOUT_FRAGMENTPETPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_pet_select, LAYOUT_FRAGMENTPETSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_pet_timeline, LAYOUT_FRAGMENTPETTIMELINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_pet_update, LAYOUT_FRAGMENTPETUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_register_device_error, LAYOUT_FRAGMENTREGISTERDEVICEERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_reminder, LAYOUT_FRAGMENTREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_reminders, LAYOUT_FRAGMENTREMINDERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_safe_zone, LAYOUT_FRAGMENTSAFEZONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_set_activities_goal, LAYOUT_FRAGMENTSETACTIVITIESGOAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_settings_background, LAYOUT_FRAGMENTSETTINGSBACKGROUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_share_document, LAYOUT_FRAGMENTSHAREDOCUMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_share_medical_document_list, LAYOUT_FRAGMENTSHAREMEDICALDOCUMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_support, LAYOUT_FRAGMENTSUPPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_take_picture, LAYOUT_FRAGMENTTAKEPICTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_time_picker_dialog, LAYOUT_FRAGMENTTIMEPICKERDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_users_settings, LAYOUT_FRAGMENTUSERSSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.fragment_view_adventure, LAYOUT_FRAGMENTVIEWADVENTURE);
        // item_attachment_list maps to 71, the first item_ entry. Its resource id must also appear
        // as a value in InnerLayoutIdLookup, so that a tag lookup and this lookup agree.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_attachment_list, LAYOUT_ITEMATTACHMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_bottom_sheet_option, LAYOUT_ITEMBOTTOMSHEETOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_day_activities, LAYOUT_ITEMDAYACTIVITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_edit_option, LAYOUT_ITEMEDITOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_icon, LAYOUT_ITEMICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_loading, LAYOUT_ITEMLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_month_activities, LAYOUT_ITEMMONTHACTIVITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_multi_select_option, LAYOUT_ITEMMULTISELECTOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_option, LAYOUT_ITEMOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_pet, LAYOUT_ITEMPET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_pet_card, LAYOUT_ITEMPETCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_pet_card_add, LAYOUT_ITEMPETCARDADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_pet_device, LAYOUT_ITEMPETDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_pet_map, LAYOUT_ITEMPETMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_pet_mini, LAYOUT_ITEMPETMINI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_reminder, LAYOUT_ITEMREMINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_reminder_header, LAYOUT_ITEMREMINDERHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_select_option, LAYOUT_ITEMSELECTOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_select_value, LAYOUT_ITEMSELECTVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_tab, LAYOUT_ITEMTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_toggle, LAYOUT_ITEMTOGGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.item_week_activities, LAYOUT_ITEMWEEKACTIVITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.location_banner_layout, LAYOUT_LOCATIONBANNERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.location_history_layout, LAYOUT_LOCATIONHISTORYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.map_image_view, LAYOUT_MAPIMAGEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.mini_pet_icon, LAYOUT_MINIPETICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.pet_icon, LAYOUT_PETICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.pet_icon_drawer, LAYOUT_PETICONDRAWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.petview, LAYOUT_PETVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.progress_overlay, LAYOUT_PROGRESSOVERLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.record_adventure_view, LAYOUT_RECORDADVENTUREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.settings_device_item, LAYOUT_SETTINGSDEVICEITEM);
        // This is the 104th and last put, matching the capacity passed to the constructor above.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pets.R.layout.tracking_layout_view, LAYOUT_TRACKINGLAYOUTVIEW);
  }

  /**
   * Handles internal ids 1 to 50. Each case compares the view tag with the exact string
   * "layout/<layout name>_0". On a match it constructs that layout's binding from the given
   * component and view; otherwise it throws IllegalArgumentException naming the layout and echoing
   * the tag it received. The tag must be non-null, and getDataBinder checks this before calling.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Ids outside 1 to 50 match no case here and fall through to the null return at the end.
    switch(internalId) {
      // Every case block either returns or throws, so control never falls into the next case
      // despite there being no break statements.
      case  LAYOUT_ACTIONBAR: {
        // equals is called on the literal, not on tag, so a tag that is not a String compares
        // false and leads to the exception below instead of a ClassCastException. The match is
        // exact: a tag differing in case or suffix fails too.
        if ("layout/action_bar_0".equals(tag)) {
          return new ActionBarBindingImpl(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows whatever object was
        // found on the view. This helps when a view inflated from one layout is bound as another.
        throw new IllegalArgumentException("The tag for action_bar is invalid. Received: " + tag);
      }
      // Example: for action_sheet, getDataBinder gets internal id 2, (2 - 1) / 50 = 0 sends it
      // here, and the binding is built only when the tag reads "layout/action_sheet_0"; the tag
      // "layout/action_bar_0" would throw.
      case  LAYOUT_ACTIONSHEET: {
        if ("layout/action_sheet_0".equals(tag)) {
          return new ActionSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for action_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACTIVATEDEVICE: {
        if ("layout/activity_activate_device_0".equals(tag)) {
          return new ActivityActivateDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_activate_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDSAFEZONEBASE: {
        if ("layout/activity_add_safe_zone_base_0".equals(tag)) {
          return new ActivityAddSafeZoneBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_safe_zone_base is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEREMINDER: {
        if ("layout/activity_create_reminder_0".equals(tag)) {
          return new ActivityCreateReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUGLOG: {
        if ("layout/activity_debug_log_0".equals(tag)) {
          return new ActivityDebugLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_log is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEMOLOGIN: {
        if ("layout/activity_demo_login_0".equals(tag)) {
          return new ActivityDemoLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_demo_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITREMINDER: {
        if ("layout/activity_edit_reminder_0".equals(tag)) {
          return new ActivityEditReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMULTISELECTION: {
        if ("layout/activity_multi_selection_0".equals(tag)) {
          return new ActivityMultiSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_multi_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAFEZONE: {
        if ("layout/activity_safe_zone_0".equals(tag)) {
          return new ActivitySafeZoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_safe_zone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTION: {
        if ("layout/activity_selection_0".equals(tag)) {
          return new ActivitySelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNIN: {
        if ("layout/activity_sign_in_0".equals(tag)) {
          return new ActivitySignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTERMS: {
        if ("layout/activity_terms_0".equals(tag)) {
          return new ActivityTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWALKTHROUGH: {
        if ("layout/activity_walkthrough_0".equals(tag)) {
          return new ActivityWalkthroughBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_walkthrough is invalid. Received: " + tag);
      }
      // add_button (16) and add_button_mini (17) are separate layouts with separate tags. A view
      // tagged "layout/add_button_mini_0" arriving with add_button's resource id fails this check
      // rather than being bound as the mini variant.
      case  LAYOUT_ADDBUTTON: {
        if ("layout/add_button_0".equals(tag)) {
          return new AddButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDBUTTONMINI: {
        if ("layout/add_button_mini_0".equals(tag)) {
          return new AddButtonMiniBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_button_mini is invalid. Received: " + tag);
      }
      case  LAYOUT_ADVENTURELISTFRAGMENT: {
        if ("layout/adventure_list_fragment_0".equals(tag)) {
          return new AdventureListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adventure_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AGEPICKERDIALOG: {
        if ("layout/age_picker_dialog_0".equals(tag)) {
          return new AgePickerDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for age_picker_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_APPTITEMLAYOUT: {
        if ("layout/appt_item_layout_0".equals(tag)) {
          return new ApptItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appt_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDBUTTON: {
        if ("layout/card_button_0".equals(tag)) {
          return new CardButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_button is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDHOME: {
        if ("layout/card_home_0".equals(tag)) {
          return new CardHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_home is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTAINERPETS: {
        if ("layout/container_pets_0".equals(tag)) {
          return new ContainerPetsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for container_pets is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEACTIVITY: {
        if ("layout/device_activity_0".equals(tag)) {
          return new DeviceActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREMINDERCONFIRM: {
        if ("layout/dialog_reminder_confirm_0".equals(tag)) {
          return new DialogReminderConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reminder_confirm is invalid. Received: " + tag);
      }
      // fragment_activities has internal id 26, which gives (26 - 1) / 50 = 0, so it stays in this
      // method; its expected tag is "layout/fragment_activities_0".
      case  LAYOUT_FRAGMENTACTIVITIES: {
        if ("layout/fragment_activities_0".equals(tag)) {
          return new FragmentActivitiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activities is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDPET: {
        if ("layout/fragment_add_pet_0".equals(tag)) {
          return new FragmentAddPetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_pet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSSEARCH: {
        if ("layout/fragment_address_search_0".equals(tag)) {
          return new FragmentAddressSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPOINTMENTS: {
        if ("layout/fragment_appointments_0".equals(tag)) {
          return new FragmentAppointmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_appointments is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPTLIST: {
        if ("layout/fragment_appt_list_0".equals(tag)) {
          return new FragmentApptListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_appt_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALENDARDIALOG: {
        if ("layout/fragment_calendar_dialog_0".equals(tag)) {
          return new FragmentCalendarDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIRMSAFEZONEDETAILS: {
        if ("layout/fragment_confirm_safezone_details_0".equals(tag)) {
          return new FragmentConfirmSafezoneDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_safezone_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEAPPT: {
        if ("layout/fragment_create_appt_0".equals(tag)) {
          return new FragmentCreateApptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_appt is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEDOCUMENT: {
        if ("layout/fragment_create_document_0".equals(tag)) {
          return new FragmentCreateDocumentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_document is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEREMINDER: {
        if ("layout/fragment_create_reminder_0".equals(tag)) {
          return new FragmentCreateReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATESAFEZONE: {
        if ("layout/fragment_create_safezone_0".equals(tag)) {
          return new FragmentCreateSafezoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_safezone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARD: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          return new FragmentDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAYVIEW: {
        if ("layout/fragment_day_view_0".equals(tag)) {
          return new FragmentDayViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_day_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIRECTIONS: {
        if ("layout/fragment_directions_0".equals(tag)) {
          return new FragmentDirectionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_directions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITNOTIFICATIONS: {
        if ("layout/fragment_edit_notifications_0".equals(tag)) {
          return new FragmentEditNotificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITPHOTO: {
        if ("layout/fragment_edit_photo_0".equals(tag)) {
          return new FragmentEditPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMAGEVIEW: {
        if ("layout/fragment_image_view_0".equals(tag)) {
          return new FragmentImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCATIONHISTORY: {
        if ("layout/fragment_location_history_0".equals(tag)) {
          return new FragmentLocationHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAP: {
        if ("layout/fragment_map_0".equals(tag)) {
          return new FragmentMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDICALDOCUMENT: {
        if ("layout/fragment_medical_document_0".equals(tag)) {
          return new FragmentMedicalDocumentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_medical_document is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDICALJOURNAL: {
        if ("layout/fragment_medical_journal_0".equals(tag)) {
          return new FragmentMedicalJournalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_medical_journal is invalid. Received: " + tag);
      }
      // The tag spelling must follow the resource name no_pets_to_list exactly, including every
      // underscore, or the view is rejected with an IllegalArgumentException.
      case  LAYOUT_FRAGMENTNOPETSTOLIST: {
        if ("layout/fragment_no_pets_to_list_0".equals(tag)) {
          return new FragmentNoPetsToListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_pets_to_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONDIALOG: {
        if ("layout/fragment_notification_dialog_0".equals(tag)) {
          return new FragmentNotificationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPETACTIVITY: {
        if ("layout/fragment_pet_activity_0".equals(tag)) {
          return new FragmentPetActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_activity is invalid. Received: " + tag);
      }
      // This is the last case of this method, id 50. Any id above it never reaches this switch
      // through getDataBinder.
      case  LAYOUT_FRAGMENTPETADDFAILED: {
        if ("layout/fragment_pet_add_failed_0".equals(tag)) {
          return new FragmentPetAddFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_add_failed is invalid. Received: " + tag);
      }
    }
    // Through getDataBinder this return is reached only if an id from 1 to 50 had no case above.
    // Every such id has one, so that path always returns a binding or throws first.
    return null;
  }

  /**
   * Same pattern as internalGetViewDataBinding0, covering internal ids 51 to 100, from
   * fragment_pet_add_successful through petview. The tag must be non-null on entry.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Example: internal id 51 reaches this case because (51 - 1) / 50 = 1, and the view's tag
      // must read exactly "layout/fragment_pet_add_successful_0".
      case  LAYOUT_FRAGMENTPETADDSUCCESSFUL: {
        if ("layout/fragment_pet_add_successful_0".equals(tag)) {
          return new FragmentPetAddSuccessfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_add_successful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPETLISTWITHDEVICE: {
        if ("layout/fragment_pet_list_with_device_0".equals(tag)) {
          return new FragmentPetListWithDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_list_with_device is invalid. Received: " + tag);
      }
      // The resource name spells "with_out" as two parts, so the expected tag keeps that spelling.
      // "layout/fragment_pet_list_without_device_0" would not match and would throw.
      case  LAYOUT_FRAGMENTPETLISTWITHOUTDEVICE: {
        if ("layout/fragment_pet_list_with_out_device_0".equals(tag)) {
          return new FragmentPetListWithOutDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_list_with_out_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPETPROFILE: {
        if ("layout/fragment_pet_profile_0".equals(tag)) {
          return new FragmentPetProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPETSELECT: {
        if ("layout/fragment_pet_select_0".equals(tag)) {
          return new FragmentPetSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPETTIMELINE: {
        if ("layout/fragment_pet_timeline_0".equals(tag)) {
          return new FragmentPetTimelineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_timeline is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPETUPDATE: {
        if ("layout/fragment_pet_update_0".equals(tag)) {
          return new FragmentPetUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTERDEVICEERROR: {
        if ("layout/fragment_register_device_error_0".equals(tag)) {
          return new FragmentRegisterDeviceErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_device_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMINDER: {
        if ("layout/fragment_reminder_0".equals(tag)) {
          return new FragmentReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMINDERS: {
        if ("layout/fragment_reminders_0".equals(tag)) {
          return new FragmentRemindersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reminders is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAFEZONE: {
        if ("layout/fragment_safe_zone_0".equals(tag)) {
          return new FragmentSafeZoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_safe_zone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETACTIVITIESGOAL: {
        if ("layout/fragment_set_activities_goal_0".equals(tag)) {
          return new FragmentSetActivitiesGoalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_activities_goal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSBACKGROUND: {
        if ("layout/fragment_settings_background_0".equals(tag)) {
          return new FragmentSettingsBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_background is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHAREDOCUMENT: {
        if ("layout/fragment_share_document_0".equals(tag)) {
          return new FragmentShareDocumentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_document is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHAREMEDICALDOCUMENTLIST: {
        if ("layout/fragment_share_medical_document_list_0".equals(tag)) {
          return new FragmentShareMedicalDocumentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_medical_document_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUPPORT: {
        if ("layout/fragment_support_0".equals(tag)) {
          return new FragmentSupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTAKEPICTURE: {
        if ("layout/fragment_take_picture_0".equals(tag)) {
          return new FragmentTakePictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_take_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTIMEPICKERDIALOG: {
        if ("layout/fragment_time_picker_dialog_0".equals(tag)) {
          return new FragmentTimePickerDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_time_picker_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERSSETTINGS: {
        if ("layout/fragment_users_settings_0".equals(tag)) {
          return new FragmentUsersSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_users_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIEWADVENTURE: {
        if ("layout/fragment_view_adventure_0".equals(tag)) {
          return new FragmentViewAdventureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_view_adventure is invalid. Received: " + tag);
      }
      // item_attachment_list is id 71, and (71 - 1) / 50 = 1 places it in this method, as it does
      // every item_ layout up to id 93.
      case  LAYOUT_ITEMATTACHMENTLIST: {
        if ("layout/item_attachment_list_0".equals(tag)) {
          return new ItemAttachmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_attachment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOTTOMSHEETOPTION: {
        if ("layout/item_bottom_sheet_option_0".equals(tag)) {
          return new ItemBottomSheetOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_sheet_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDAYACTIVITIES: {
        if ("layout/item_day_activities_0".equals(tag)) {
          return new ItemDayActivitiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_day_activities is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEDITOPTION: {
        if ("layout/item_edit_option_0".equals(tag)) {
          return new ItemEditOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMICON: {
        if ("layout/item_icon_0".equals(tag)) {
          return new ItemIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOADING: {
        if ("layout/item_loading_0".equals(tag)) {
          return new ItemLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMONTHACTIVITIES: {
        if ("layout/item_month_activities_0".equals(tag)) {
          return new ItemMonthActivitiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_month_activities is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMULTISELECTOPTION: {
        if ("layout/item_multi_select_option_0".equals(tag)) {
          return new ItemMultiSelectOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multi_select_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATION: {
        if ("layout/item_notification_0".equals(tag)) {
          return new ItemNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPTION: {
        if ("layout/item_option_0".equals(tag)) {
          return new ItemOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_option is invalid. Received: " + tag);
      }
      // item_pet (81), item_pet_card (82) and item_pet_card_add (83) each demand their own tag.
      // The shared prefix gives no leniency, because equals compares whole strings.
      case  LAYOUT_ITEMPET: {
        if ("layout/item_pet_0".equals(tag)) {
          return new ItemPetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPETCARD: {
        if ("layout/item_pet_card_0".equals(tag)) {
          return new ItemPetCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pet_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPETCARDADD: {
        if ("layout/item_pet_card_add_0".equals(tag)) {
          return new ItemPetCardAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pet_card_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPETDEVICE: {
        if ("layout/item_pet_device_0".equals(tag)) {
          return new ItemPetDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pet_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPETMAP: {
        if ("layout/item_pet_map_0".equals(tag)) {
          return new ItemPetMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pet_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPETMINI: {
        if ("layout/item_pet_mini_0".equals(tag)) {
          return new ItemPetMiniBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pet_mini is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREMINDER: {
        if ("layout/item_reminder_0".equals(tag)) {
          return new ItemReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREMINDERHEADER: {
        if ("layout/item_reminder_header_0".equals(tag)) {
          return new ItemReminderHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reminder_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTOPTION: {
        if ("layout/item_select_option_0".equals(tag)) {
          return new ItemSelectOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTVALUE: {
        if ("layout/item_select_value_0".equals(tag)) {
          return new ItemSelectValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_value is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAB: {
        if ("layout/item_tab_0".equals(tag)) {
          return new ItemTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOGGLE: {
        if ("layout/item_toggle_0".equals(tag)) {
          return new ItemToggleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_toggle is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEEKACTIVITIES: {
        if ("layout/item_week_activities_0".equals(tag)) {
          return new ItemWeekActivitiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_week_activities is invalid. Received: " + tag);
      }
      // location_banner_layout is id 94, giving (94 - 1) / 50 = 1, so it stays in this method.
      case  LAYOUT_LOCATIONBANNERLAYOUT: {
        if ("layout/location_banner_layout_0".equals(tag)) {
          return new LocationBannerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_banner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONHISTORYLAYOUT: {
        if ("layout/location_history_layout_0".equals(tag)) {
          return new LocationHistoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_history_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPIMAGEVIEW: {
        if ("layout/map_image_view_0".equals(tag)) {
          return new MapImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_image_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIPETICON: {
        if ("layout/mini_pet_icon_0".equals(tag)) {
          return new MiniPetIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_pet_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_PETICON: {
        if ("layout/pet_icon_0".equals(tag)) {
          return new PetIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pet_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_PETICONDRAWER: {
        if ("layout/pet_icon_drawer_0".equals(tag)) {
          return new PetIconDrawerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pet_icon_drawer is invalid. Received: " + tag);
      }
      // This is the last case of this method, id 100: (100 - 1) / 50 = 1. The tag is
      // "layout/petview_0", with no underscore inside petview, matching the resource name.
      case  LAYOUT_PETVIEW: {
        if ("layout/petview_0".equals(tag)) {
          return new PetviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for petview is invalid. Received: " + tag);
      }
    }
    // As in the first method, getDataBinder only sends ids 51 to 100 here, and each has a case, so
    // this null comes back only if the routing and the cases fall out of step.
    return null;
  }

  /**
   * Covers the four ids 101 to 104 with the same tag check and exception. It is the only method a
   * quotient of 2 reaches.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // progress_overlay is id 101: (101 - 1) / 50 = 2. Its binding is built only when the tag
      // reads "layout/progress_overlay_0".
      case  LAYOUT_PROGRESSOVERLAY: {
        if ("layout/progress_overlay_0".equals(tag)) {
          return new ProgressOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_overlay is invalid. Received: " + tag);
      }
      // record_adventure_view is id 102, (102 - 1) / 50 = 2. A tag that does not match exactly
      // raises IllegalArgumentException naming record_adventure_view.
      case  LAYOUT_RECORDADVENTUREVIEW: {
        if ("layout/record_adventure_view_0".equals(tag)) {
          return new RecordAdventureViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_adventure_view is invalid. Received: " + tag);
      }
      // settings_device_item is id 103, (103 - 1) / 50 = 2. Its binding class is
      // SettingsDeviceItemBindingImpl, and its tag is "layout/settings_device_item_0".
      case  LAYOUT_SETTINGSDEVICEITEM: {
        if ("layout/settings_device_item_0".equals(tag)) {
          return new SettingsDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_device_item is invalid. Received: " + tag);
      }
      // tracking_layout_view is id 104, the last case of the last method: (104 - 1) / 50 = 2.
      case  LAYOUT_TRACKINGLAYOUTVIEW: {
        if ("layout/tracking_layout_view_0".equals(tag)) {
          return new TrackingLayoutViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tracking_layout_view is invalid. Received: " + tag);
      }
    }
    // Ids 101 to 104 all have cases above, so getDataBinder reaches this only for an id it wrongly
    // routed here.
    return null;
  }

  /**
   * Builds a binding for a single-root layout. For a layoutId not in INTERNAL_LAYOUT_ID_LOOKUP it
   * returns null. For a known layout it throws RuntimeException if the view has no tag, and the
   * switch methods throw IllegalArgumentException if the tag differs from the expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and no layout has internal id 0. A
    // result of 0 therefore means the layout is not one of the 104 listed here.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only for known layouts, so an unknown layoutId returns null even when the
    // view is untagged. For a known layout the view must be non-null, or getTag throws
    // NullPointerException.
    if(internalId > 0) {
      Object tag = view.getTag();
      // A missing tag is rejected here with its own message, before dispatch. The switch methods
      // would otherwise report it as an invalid tag showing "null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits ids 1 to 104 into blocks of 50 so that no switch method holds more than 50 cases:
      // ids 1–50 give 0, 51–100 give 1, and 101–104 give 2. Example: item_loading has id 76, and
      // (76 - 1) / 50 = 1 by integer division, so it goes to the second method.
      int modulus = (internalId - 1) / 50;
      // There is no default case. A quotient of 3 or more, which needs an id above 150, leaves the
      // switch and reaches the null return below.
      switch(modulus) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, internalId, tag);
        }
      }
    }
    // Reached for unknown layouts, and for a quotient that has no case in the switch above.
    return null;
  }

  /**
   * Handles a binding that spans several root views. For a known layout it only checks that
   * views[0] carries a tag, throwing RuntimeException if not. On every path that does not throw,
   * it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same lookup as the single-view overload, so an unknown layoutId skips the tag
    // check and returns null.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is examined; tags on later views in the array are not read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This null is also returned for a known layout whose first view is tagged, since no binding
    // is constructed in this method.
    return null;
  }

  /**
   * The reverse of the resource-to-binding direction: it turns a root view tag string into its
   * R.layout id through InnerLayoutIdLookup. It returns 0 for a null tag and for any tag not in
   * the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return gives the same 0 as the not-found case below, so callers see a single value
    // for both. It also avoids touching InnerLayoutIdLookup, and so initializing it, when the tag
    // is null.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_tab_0" yields R.layout.item_tab. "layout/item_tab_1" or plain
    // "item_tab" are not keys, so get returns null and the method returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is unboxed only after the null test. Unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding-variable id, or null for an id outside the table.
   * Example: 124 gives "viewModel", 0 gives "_all", and 130 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and that null is passed straight back.
    // Callers must handle null rather than expect an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding fresh instances of four other mappers: the androidx
   * base-adapters mapper and three mappers from other com.valsaro packages. The list's order is
   * the order of the add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 4 equals the number of mappers added, so the list does not grow
    // while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valsaro.nalactivitysdk.DataBinderMapperImpl());
    result.add(new com.valsaro.pushhandlersdk.DataBinderMapperImpl());
    result.add(new com.valsaro.signupsdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested static holder for the binding-variable names. The JVM initializes the class, and builds
   * the table, only when sKeys is first read, which is on the first convertBrIdToString call.
   * Class initialization is thread-safe under the JVM's rules.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 130 covers ids 0 through 129, one entry each. The table is written only in
     * the static block and only read afterward.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(130);

    static {
      // Ids 1 to 129 follow the sorted order of the names by character code, so names beginning
      // with an uppercase letter, such as "AddPetScreen" through "ZoneBase" (1 to 8), come before
      // the lowercase ones.
      sKeys.put(1, "AddPetScreen");
      sKeys.put(2, "BackGround");
      sKeys.put(3, "MapFragment");
      sKeys.put(4, "PETFAILED");
      sKeys.put(5, "PetWithOutDevice");
      sKeys.put(6, "PetsWithListWithDevice");
      sKeys.put(7, "TakePicture");
      sKeys.put(8, "ZoneBase");
      // "_all" is fixed at id 0 instead of taking its place in the numbering. Its put sits here
      // because '_' sorts after uppercase letters and before lowercase ones, which is why the
      // lowercase names continue from 9.
      sKeys.put(0, "_all");
      // Lowercase names continue the sequence from 9 ("activity") up to 129 ("warningHealth"),
      // with no gaps or repeats.
      sKeys.put(9, "activity");
      sKeys.put(10, "addButton");
      sKeys.put(11, "addSafezone");
      sKeys.put(12, "address");
      sKeys.put(13, "addressSearchFragment");
      sKeys.put(14, "adventuresTitle");
      sKeys.put(15, "ageChecked");
      sKeys.put(16, "arrivalTime");
      sKeys.put(17, "assignee");
      sKeys.put(18, "backIcon");
      sKeys.put(19, "bannerButtonText");
      sKeys.put(20, "battery");
      sKeys.put(21, "batteryIcon");
      sKeys.put(22, "bioLoginCapable");
      sKeys.put(23, "bioViewModel");
      sKeys.put(24, "breedFocusable");
      sKeys.put(25, "calendarDialogFragment");
      sKeys.put(26, "canEditGoals");
      sKeys.put(27, "canScroll");
      sKeys.put(28, "canStart");
      sKeys.put(29, "createApptFragment");
      sKeys.put(30, "currentStepDistance");
      sKeys.put(31, "dashboard");
      sKeys.put(32, "date");
      sKeys.put(33, "desc");
      sKeys.put(34, "deviceOffTitle");
      sKeys.put(35, "deviceOffline");
      sKeys.put(36, "direction");
      sKeys.put(37, "directionIcon");
      sKeys.put(38, "directionSubtitle");
      sKeys.put(39, "disableInteraction");
      sKeys.put(40, "distance");
      sKeys.put(41, "document");
      sKeys.put(42, "driving");
      sKeys.put(43, "enableButton");
      sKeys.put(44, "enabledSave");
      sKeys.put(45, "errorMessage");
      sKeys.put(46, "errorScreen");
      sKeys.put(47, "event");
      sKeys.put(48, "expired");
      sKeys.put(49, "filter");
      sKeys.put(50, "filterButton");
      sKeys.put(51, "goalReached");
      sKeys.put(52, "goalsTitle");
      sKeys.put(53, "hasAdventures");
      sKeys.put(54, "hasDailyGoal");
      sKeys.put(55, "hasData");
      sKeys.put(56, "hasDevice");
      sKeys.put(57, "hasDocuments");
      sKeys.put(58, "hasImage");
      sKeys.put(59, "hasImages");
      sKeys.put(60, "hasMore");
      sKeys.put(61, "hasNoData");
      sKeys.put(62, "hasPets");
      sKeys.put(63, "hasPhoto");
      sKeys.put(64, "hasReminders");
      sKeys.put(65, "hasShare");
      sKeys.put(66, "health");
      sKeys.put(67, "healthTitle");
      sKeys.put(68, "hideLocationTimeline");
      sKeys.put(69, "icLeft");
      sKeys.put(70, "icRight");
      sKeys.put(71, "icon");
      sKeys.put(72, "isActivity");
      sKeys.put(73, "isBack");
      sKeys.put(74, "isCloseToGoal");
      sKeys.put(75, "isDayInPast");
      sKeys.put(76, "isDeviceOnline");
      sKeys.put(77, "isEdited");
      sKeys.put(78, "isLogLoaded");
      sKeys.put(79, "isOboarded");
      sKeys.put(80, "isRadiusLargerThanMaxRadius");
      sKeys.put(81, "isRemovable");
      sKeys.put(82, "isSelected");
      sKeys.put(83, "isTestInteractionVisible");
      sKeys.put(84, "isTestSurveyVisible");
      sKeys.put(85, "isToShowCharts");
      sKeys.put(86, "lastUpdateTime");
      sKeys.put(87, "location");
      sKeys.put(88, "locationIcon");
      sKeys.put(89, "maxProgress");
      sKeys.put(90, "noAppt");
      sKeys.put(91, "noteEnabled");
      sKeys.put(92, "notificationDialogFragment");
      sKeys.put(93, "pet");
      sKeys.put(94, "petProfileFragment");
      sKeys.put(95, "petUpdate");
      sKeys.put(96, "pickerMode");
      sKeys.put(97, "powerStatus");
      sKeys.put(98, "progress");
      sKeys.put(99, "pushBioViewModel");
      sKeys.put(100, "removeButton");
      sKeys.put(101, "repeat");
      sKeys.put(102, "rest");
      sKeys.put(103, "safeZoneFragment");
      sKeys.put(104, "selectedPet");
      sKeys.put(105, "share");
      sKeys.put(106, "showConfirmDetails");
      sKeys.put(107, "showCurrent");
      sKeys.put(108, "showDebug");
      sKeys.put(109, "showDirectionButton");
      sKeys.put(110, "showLogout");
      sKeys.put(111, "showManage");
      sKeys.put(112, "showPairDevice");
      sKeys.put(113, "showTrackButton");
      sKeys.put(114, "showTrackModeButton");
      sKeys.put(115, "subtitle");
      sKeys.put(116, "successPets");
      sKeys.put(117, "support");
      sKeys.put(118, "time");
      sKeys.put(119, "timePickerDialogFragment");
      sKeys.put(120, "timelineFragment");
      sKeys.put(121, "title");
      sKeys.put(122, "userSettings");
      sKeys.put(123, "value");
      sKeys.put(124, "viewModel");
      sKeys.put(125, "viewModelDashboard");
      sKeys.put(126, "viewModelMaps");
      sKeys.put(127, "vm");
      sKeys.put(128, "warningDeviceOff");
      sKeys.put(129, "warningHealth");
    }
  }

  /**
   * Nested static holder for the tag-to-layout table, built only when getLayoutId first reads
   * sKeys. Keys are the same tag strings the switch methods accept, and values are the R.layout
   * ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A tag therefore goes through getLayoutId and
   * getDataBinder to the case that accepts that same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds a requested capacity of 104 up to 128 buckets, with a resize threshold of 96
     * at the default 0.75 load factor. The table therefore grows once while the 97th key is added.
     * The map is written only during class initialization and only read afterward.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(104);

    static {
      // Each key must match its switch case's tag string character for character. Otherwise
      // getLayoutId returns 0 for a tag that getDataBinder would accept, or the reverse.
      sKeys.put("layout/action_bar_0", com.valsaro.pets.R.layout.action_bar);
      sKeys.put("layout/action_sheet_0", com.valsaro.pets.R.layout.action_sheet);
      sKeys.put("layout/activity_activate_device_0", com.valsaro.pets.R.layout.activity_activate_device);
      sKeys.put("layout/activity_add_safe_zone_base_0", com.valsaro.pets.R.layout.activity_add_safe_zone_base);
      sKeys.put("layout/activity_create_reminder_0", com.valsaro.pets.R.layout.activity_create_reminder);
      sKeys.put("layout/activity_debug_log_0", com.valsaro.pets.R.layout.activity_debug_log);
      sKeys.put("layout/activity_demo_login_0", com.valsaro.pets.R.layout.activity_demo_login);
      sKeys.put("layout/activity_edit_reminder_0", com.valsaro.pets.R.layout.activity_edit_reminder);
      sKeys.put("layout/activity_multi_selection_0", com.valsaro.pets.R.layout.activity_multi_selection);
      sKeys.put("layout/activity_safe_zone_0", com.valsaro.pets.R.layout.activity_safe_zone);
      sKeys.put("layout/activity_selection_0", com.valsaro.pets.R.layout.activity_selection);
      sKeys.put("layout/activity_sign_in_0", com.valsaro.pets.R.layout.activity_sign_in);
      sKeys.put("layout/activity_splash_0", com.valsaro.pets.R.layout.activity_splash);
      sKeys.put("layout/activity_terms_0", com.valsaro.pets.R.layout.activity_terms);
      sKeys.put("layout/activity_walkthrough_0", com.valsaro.pets.R.layout.activity_walkthrough);
      sKeys.put("layout/add_button_0", com.valsaro.pets.R.layout.add_button);
      sKeys.put("layout/add_button_mini_0", com.valsaro.pets.R.layout.add_button_mini);
      sKeys.put("layout/adventure_list_fragment_0", com.valsaro.pets.R.layout.adventure_list_fragment);
      sKeys.put("layout/age_picker_dialog_0", com.valsaro.pets.R.layout.age_picker_dialog);
      sKeys.put("layout/appt_item_layout_0", com.valsaro.pets.R.layout.appt_item_layout);
      sKeys.put("layout/card_button_0", com.valsaro.pets.R.layout.card_button);
      sKeys.put("layout/card_home_0", com.valsaro.pets.R.layout.card_home);
      sKeys.put("layout/container_pets_0", com.valsaro.pets.R.layout.container_pets);
      sKeys.put("layout/device_activity_0", com.valsaro.pets.R.layout.device_activity);
      sKeys.put("layout/dialog_reminder_confirm_0", com.valsaro.pets.R.layout.dialog_reminder_confirm);
      sKeys.put("layout/fragment_activities_0", com.valsaro.pets.R.layout.fragment_activities);
      sKeys.put("layout/fragment_add_pet_0", com.valsaro.pets.R.layout.fragment_add_pet);
      sKeys.put("layout/fragment_address_search_0", com.valsaro.pets.R.layout.fragment_address_search);
      sKeys.put("layout/fragment_appointments_0", com.valsaro.pets.R.layout.fragment_appointments);
      sKeys.put("layout/fragment_appt_list_0", com.valsaro.pets.R.layout.fragment_appt_list);
      sKeys.put("layout/fragment_calendar_dialog_0", com.valsaro.pets.R.layout.fragment_calendar_dialog);
      sKeys.put("layout/fragment_confirm_safezone_details_0", com.valsaro.pets.R.layout.fragment_confirm_safezone_details);
      sKeys.put("layout/fragment_create_appt_0", com.valsaro.pets.R.layout.fragment_create_appt);
      sKeys.put("layout/fragment_create_document_0", com.valsaro.pets.R.layout.fragment_create_document);
      sKeys.put("layout/fragment_create_reminder_0", com.valsaro.pets.R.layout.fragment_create_reminder);
      sKeys.put("layout/fragment_create_safezone_0", com.valsaro.pets.R.layout.fragment_create_safezone);
      sKeys.put("layout/fragment_dashboard_0", com.valsaro.pets.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_day_view_0", com.valsaro.pets.R.layout.fragment_day_view);
      sKeys.put("layout/fragment_directions_0", com.valsaro.pets.R.layout.fragment_directions);
      sKeys.put("layout/fragment_edit_notifications_0", com.valsaro.pets.R.layout.fragment_edit_notifications);
      sKeys.put("layout/fragment_edit_photo_0", com.valsaro.pets.R.layout.fragment_edit_photo);
      sKeys.put("layout/fragment_image_view_0", com.valsaro.pets.R.layout.fragment_image_view);
      sKeys.put("layout/fragment_location_history_0", com.valsaro.pets.R.layout.fragment_location_history);
      sKeys.put("layout/fragment_map_0", com.valsaro.pets.R.layout.fragment_map);
      sKeys.put("layout/fragment_medical_document_0", com.valsaro.pets.R.layout.fragment_medical_document);
      sKeys.put("layout/fragment_medical_journal_0", com.valsaro.pets.R.layout.fragment_medical_journal);
      sKeys.put("layout/fragment_no_pets_to_list_0", com.valsaro.pets.R.layout.fragment_no_pets_to_list);
      sKeys.put("layout/fragment_notification_dialog_0", com.valsaro.pets.R.layout.fragment_notification_dialog);
      sKeys.put("layout/fragment_pet_activity_0", com.valsaro.pets.R.layout.fragment_pet_activity);
      sKeys.put("layout/fragment_pet_add_failed_0", com.valsaro.pets.R.layout.fragment_pet_add_failed);
      sKeys.put("layout/fragment_pet_add_successful_0", com.valsaro.pets.R.layout.fragment_pet_add_successful);
      sKeys.put("layout/fragment_pet_list_with_device_0", com.valsaro.pets.R.layout.fragment_pet_list_with_device);
      sKeys.put("layout/fragment_pet_list_with_out_device_0", com.valsaro.pets.R.layout.fragment_pet_list_with_out_device);
      sKeys.put("layout/fragment_pet_profile_0", com.valsaro.pets.R.layout.fragment_pet_profile);
      sKeys.put("layout/fragment_pet_select_0", com.valsaro.pets.R.layout.fragment_pet_select);
      sKeys.put("layout/fragment_pet_timeline_0", com.valsaro.pets.R.layout.fragment_pet_timeline);
      sKeys.put("layout/fragment_pet_update_0", com.valsaro.pets.R.layout.fragment_pet_update);
      sKeys.put("layout/fragment_register_device_error_0", com.valsaro.pets.R.layout.fragment_register_device_error);
      sKeys.put("layout/fragment_reminder_0", com.valsaro.pets.R.layout.fragment_reminder);
      sKeys.put("layout/fragment_reminders_0", com.valsaro.pets.R.layout.fragment_reminders);
      sKeys.put("layout/fragment_safe_zone_0", com.valsaro.pets.R.layout.fragment_safe_zone);
      sKeys.put("layout/fragment_set_activities_goal_0", com.valsaro.pets.R.layout.fragment_set_activities_goal);
      sKeys.put("layout/fragment_settings_background_0", com.valsaro.pets.R.layout.fragment_settings_background);
      sKeys.put("layout/fragment_share_document_0", com.valsaro.pets.R.layout.fragment_share_document);
      sKeys.put("layout/fragment_share_medical_document_list_0", com.valsaro.pets.R.layout.fragment_share_medical_document_list);
      sKeys.put("layout/fragment_support_0", com.valsaro.pets.R.layout.fragment_support);
      sKeys.put("layout/fragment_take_picture_0", com.valsaro.pets.R.layout.fragment_take_picture);
      sKeys.put("layout/fragment_time_picker_dialog_0", com.valsaro.pets.R.layout.fragment_time_picker_dialog);
      sKeys.put("layout/fragment_users_settings_0", com.valsaro.pets.R.layout.fragment_users_settings);
      sKeys.put("layout/fragment_view_adventure_0", com.valsaro.pets.R.layout.fragment_view_adventure);
      sKeys.put("layout/item_attachment_list_0", com.valsaro.pets.R.layout.item_attachment_list);
      sKeys.put("layout/item_bottom_sheet_option_0", com.valsaro.pets.R.layout.item_bottom_sheet_option);
      sKeys.put("layout/item_day_activities_0", com.valsaro.pets.R.layout.item_day_activities);
      sKeys.put("layout/item_edit_option_0", com.valsaro.pets.R.layout.item_edit_option);
      sKeys.put("layout/item_icon_0", com.valsaro.pets.R.layout.item_icon);
      sKeys.put("layout/item_loading_0", com.valsaro.pets.R.layout.item_loading);
      sKeys.put("layout/item_month_activities_0", com.valsaro.pets.R.layout.item_month_activities);
      sKeys.put("layout/item_multi_select_option_0", com.valsaro.pets.R.layout.item_multi_select_option);
      sKeys.put("layout/item_notification_0", com.valsaro.pets.R.layout.item_notification);
      sKeys.put("layout/item_option_0", com.valsaro.pets.R.layout.item_option);
      sKeys.put("layout/item_pet_0", com.valsaro.pets.R.layout.item_pet);
      sKeys.put("layout/item_pet_card_0", com.valsaro.pets.R.layout.item_pet_card);
      sKeys.put("layout/item_pet_card_add_0", com.valsaro.pets.R.layout.item_pet_card_add);
      sKeys.put("layout/item_pet_device_0", com.valsaro.pets.R.layout.item_pet_device);
      sKeys.put("layout/item_pet_map_0", com.valsaro.pets.R.layout.item_pet_map);
      sKeys.put("layout/item_pet_mini_0", com.valsaro.pets.R.layout.item_pet_mini);
      sKeys.put("layout/item_reminder_0", com.valsaro.pets.R.layout.item_reminder);
      sKeys.put("layout/item_reminder_header_0", com.valsaro.pets.R.layout.item_reminder_header);
      sKeys.put("layout/item_select_option_0", com.valsaro.pets.R.layout.item_select_option);
      sKeys.put("layout/item_select_value_0", com.valsaro.pets.R.layout.item_select_value);
      sKeys.put("layout/item_tab_0", com.valsaro.pets.R.layout.item_tab);
      sKeys.put("layout/item_toggle_0", com.valsaro.pets.R.layout.item_toggle);
      sKeys.put("layout/item_week_activities_0", com.valsaro.pets.R.layout.item_week_activities);
      sKeys.put("layout/location_banner_layout_0", com.valsaro.pets.R.layout.location_banner_layout);
      sKeys.put("layout/location_history_layout_0", com.valsaro.pets.R.layout.location_history_layout);
      sKeys.put("layout/map_image_view_0", com.valsaro.pets.R.layout.map_image_view);
      sKeys.put("layout/mini_pet_icon_0", com.valsaro.pets.R.layout.mini_pet_icon);
      sKeys.put("layout/pet_icon_0", com.valsaro.pets.R.layout.pet_icon);
      sKeys.put("layout/pet_icon_drawer_0", com.valsaro.pets.R.layout.pet_icon_drawer);
      // The key is "layout/petview_0" with no underscore inside petview, matching both the
      // resource name and the string checked for LAYOUT_PETVIEW.
      sKeys.put("layout/petview_0", com.valsaro.pets.R.layout.petview);
      sKeys.put("layout/progress_overlay_0", com.valsaro.pets.R.layout.progress_overlay);
      sKeys.put("layout/record_adventure_view_0", com.valsaro.pets.R.layout.record_adventure_view);
      sKeys.put("layout/settings_device_item_0", com.valsaro.pets.R.layout.settings_device_item);
      // This is the 104th entry, the same count as INTERNAL_LAYOUT_ID_LOOKUP, so every layout
      // reachable through getDataBinder also has a tag here.
      sKeys.put("layout/tracking_layout_view_0", com.valsaro.pets.R.layout.tracking_layout_view);
    }
  }
}
