/*
 * Assigns each listed name a distinct int id, with _all at 0 and the other 129 names numbered
 * consecutively from 1 to 129. After _all, the ordering is case-sensitive by name, so the eight
 * names that start with a capital letter come first, followed by the lowercase ones. Every member
 * is a static final int with a literal value, so the compiler copies the numbers into any class
 * that reads them; renumbering therefore requires recompiling all users.
 */
package com.valsaro.signupsdk;

/**
 * Declares no methods or instance fields, only constants, and keeps the implicit public
 * constructor, so instances can be created but carry nothing.
 */
public class BR {
  /**
   * _all sits outside the name ordering and takes 0, so ids for the named entries start at 1 and
   * none of them shares 0 with it.
   */
  public static final int _all = 0;

  /**
   * Capitalized names are ordered by character code, running from AddPetScreen 1 to ZoneBase 8;
   * PETFAILED 4 precedes PetWithOutDevice 5 because capital E sorts before lowercase e.
   */
  public static final int AddPetScreen = 1;

  public static final int BackGround = 2;

  public static final int MapFragment = 3;

  public static final int PETFAILED = 4;

  public static final int PetWithOutDevice = 5;

  public static final int PetsWithListWithDevice = 6;

  public static final int TakePicture = 7;

  public static final int ZoneBase = 8;

  /**
   * Numbering continues without a gap after ZoneBase 8, so activity, the first lowercase name,
   * takes 9.
   */
  public static final int activity = 9;

  public static final int addButton = 10;

  /**
   * Case sensitivity also applies inside names: addSafezone 11 comes before address 12 because
   * capital S sorts before lowercase r.
   */
  public static final int addSafezone = 11;

  public static final int address = 12;

  public static final int addressSearchFragment = 13;

  public static final int adventuresTitle = 14;

  public static final int ageChecked = 15;

  public static final int arrivalTime = 16;

  public static final int assignee = 17;

  public static final int backIcon = 18;

  public static final int bannerButtonText = 19;

  public static final int battery = 20;

  public static final int batteryIcon = 21;

  public static final int bioLoginCapable = 22;

  public static final int bioViewModel = 23;

  public static final int breedFocusable = 24;

  public static final int calendarDialogFragment = 25;

  public static final int canEditGoals = 26;

  public static final int canScroll = 27;

  public static final int canStart = 28;

  public static final int createApptFragment = 29;

  public static final int currentStepDistance = 30;

  public static final int dashboard = 31;

  public static final int date = 32;

  public static final int desc = 33;

  public static final int deviceOffTitle = 34;

  public static final int deviceOffline = 35;

  public static final int direction = 36;

  public static final int directionIcon = 37;

  public static final int directionSubtitle = 38;

  public static final int disableInteraction = 39;

  public static final int distance = 40;

  public static final int document = 41;

  public static final int driving = 42;

  public static final int enableButton = 43;

  public static final int enabledSave = 44;

  public static final int errorMessage = 45;

  public static final int errorScreen = 46;

  public static final int event = 47;

  public static final int expired = 48;

  public static final int filter = 49;

  public static final int filterButton = 50;

  public static final int goalReached = 51;

  public static final int goalsTitle = 52;

  public static final int hasAdventures = 53;

  public static final int hasDailyGoal = 54;

  public static final int hasData = 55;

  public static final int hasDevice = 56;

  public static final int hasDocuments = 57;

  public static final int hasImage = 58;

  public static final int hasImages = 59;

  /**
   * hasMore 60 precedes hasNoData 61 because M sorts before N; inserting any new name in its
   * ordered place would push every later id up by one.
   */
  public static final int hasMore = 60;

  public static final int hasNoData = 61;

  public static final int hasPets = 62;

  public static final int hasPhoto = 63;

  public static final int hasReminders = 64;

  public static final int hasShare = 65;

  public static final int health = 66;

  public static final int healthTitle = 67;

  public static final int hideLocationTimeline = 68;

  public static final int icLeft = 69;

  public static final int icRight = 70;

  public static final int icon = 71;

  public static final int isActivity = 72;

  public static final int isBack = 73;

  public static final int isCloseToGoal = 74;

  public static final int isDayInPast = 75;

  public static final int isDeviceOnline = 76;

  public static final int isEdited = 77;

  public static final int isLogLoaded = 78;

  public static final int isOboarded = 79;

  public static final int isRadiusLargerThanMaxRadius = 80;

  public static final int isRemovable = 81;

  public static final int isSelected = 82;

  public static final int isTestInteractionVisible = 83;

  public static final int isTestSurveyVisible = 84;

  public static final int isToShowCharts = 85;

  public static final int lastUpdateTime = 86;

  public static final int location = 87;

  public static final int locationIcon = 88;

  public static final int maxProgress = 89;

  public static final int noAppt = 90;

  public static final int noteEnabled = 91;

  public static final int notificationDialogFragment = 92;

  public static final int pet = 93;

  public static final int petProfileFragment = 94;

  public static final int petUpdate = 95;

  public static final int pickerMode = 96;

  public static final int powerStatus = 97;

  public static final int progress = 98;

  public static final int pushBioViewModel = 99;

  public static final int removeButton = 100;

  public static final int repeat = 101;

  public static final int rest = 102;

  public static final int safeZoneFragment = 103;

  public static final int selectedPet = 104;

  public static final int share = 105;

  public static final int showConfirmDetails = 106;

  public static final int showCurrent = 107;

  public static final int showDebug = 108;

  public static final int showDirectionButton = 109;

  public static final int showLogout = 110;

  public static final int showManage = 111;

  public static final int showPairDevice = 112;

  public static final int showTrackButton = 113;

  public static final int showTrackModeButton = 114;

  public static final int subtitle = 115;

  public static final int successPets = 116;

  public static final int support = 117;

  public static final int time = 118;

  public static final int timePickerDialogFragment = 119;

  public static final int timelineFragment = 120;

  public static final int title = 121;

  public static final int userSettings = 122;

  /**
   * userSettings 122, value 123 and viewModel 124 show the dense packing that holds across the
   * whole class, where each id differs from its neighbour by exactly one.
   */
  public static final int value = 123;

  public static final int viewModel = 124;

  public static final int viewModelDashboard = 125;

  public static final int viewModelMaps = 126;

  public static final int vm = 127;

  public static final int warningDeviceOff = 128;

  /**
   * warningHealth 129 is the last and largest id, so the ids run from 0 to 129 with no gaps; a new
   * name that sorts after it would take 130 without disturbing any existing value.
   */
  public static final int warningHealth = 129;
}
