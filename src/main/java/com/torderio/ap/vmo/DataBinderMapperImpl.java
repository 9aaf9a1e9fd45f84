/*
 * Turns an Android layout resource id plus an inflated root view into the matching ViewDataBinding
 * object for 87 layouts, and answers the reverse and name lookups that a DataBinderMapper is asked
 * for. getDataBinder converts the R.layout id to a dense internal id 1 to 87 through
 * INTERNAL_LAYOUT_ID_LOOKUP and reads the root view's tag. It then hands the id to one of two
 * switch helpers in blocks of 50, and each case checks the tag string before constructing its
 * binding class. getLayoutId runs the other way, from a tag string back to an R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through InnerBrLookup.
 * collectDependencies returns the mappers of two other modules. All state is static tables filled
 * once in static initializers and only read afterward, so the constants, the id table, the helper
 * cases and the tag table must all name the same layouts with the same tag strings.
 */
package com.torderio.ap.vmo;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.torderio.ap.vmo.databinding.AcAgreementBindingImpl;
import com.torderio.ap.vmo.databinding.AcInfoEditBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityAlbumListBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityCnMainBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityCollageBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityCreateCustomerBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityCreateEventBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityCustomerDetailBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityLoginBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityLookShareDetailBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMainBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMakeUpBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMakeUpShowBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMyCustomersBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMyCustomersSearchBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMyInformationBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMyMakeupSharingBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMyProfileBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityMyShareBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityPreviewPostPhotoBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityRecommendationDetailBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityRegisterBindingImpl;
import com.torderio.ap.vmo.databinding.ActivitySelectLanguageBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityTrendingDetailNativeBindingImpl;
import com.torderio.ap.vmo.databinding.ActivityWishListBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterMakeUpLookProductBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterMakeUpProductBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterMakeUpSkuBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterMakeUpSkuColorBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterMakeUpSkuProductBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterMyCustomersBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterProductRelatedDetailBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterRecommendationDetailColorBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterRecommendationDetailMultipleColorBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterRecommendationItemBindingImpl;
import com.torderio.ap.vmo.databinding.AdapterTrendingBindingImpl;
import com.torderio.ap.vmo.databinding.BottomShopBindingImpl;
import com.torderio.ap.vmo.databinding.DialogLoadingMakeupBindingImpl;
import com.torderio.ap.vmo.databinding.DialogMakeUpShareBindingImpl;
import com.torderio.ap.vmo.databinding.DialogSelectLanguageBindingImpl;
import com.torderio.ap.vmo.databinding.DialogShareBindingImpl;
import com.torderio.ap.vmo.databinding.FragmentInputPhoneNumberBindingImpl;
import com.torderio.ap.vmo.databinding.FragmentLoginInputPasswordBindingImpl;
import com.torderio.ap.vmo.databinding.FragmentMakeUpPhoto1BindingImpl;
import com.torderio.ap.vmo.databinding.FragmentMakeUpPhotoBindingImpl;
import com.torderio.ap.vmo.databinding.FragmentMakeUpPictureBindingImpl;
import com.torderio.ap.vmo.databinding.FragmentMakeUpVideoBindingImpl;
import com.torderio.ap.vmo.databinding.FragmentPageRootBindingImpl;
import com.torderio.ap.vmo.databinding.FragmentRegisterInputPasswordBindingImpl;
import com.torderio.ap.vmo.databinding.HeaderPhotoMakeUpTusdkBindingImpl;
import com.torderio.ap.vmo.databinding.IncludeCameraOperationBindingImpl;
import com.torderio.ap.vmo.databinding.IncludePhotoOperationBindingImpl;
import com.torderio.ap.vmo.databinding.IncludePhotoShowBindingImpl;
import com.torderio.ap.vmo.databinding.IncludePrefectLooksLayoutBindingImpl;
import com.torderio.ap.vmo.databinding.IncludePrefectProductsLayoutBindingImpl;
import com.torderio.ap.vmo.databinding.IncludeVideoShowAudioBindingImpl;
import com.torderio.ap.vmo.databinding.IncludeVideoShowBindingImpl;
import com.torderio.ap.vmo.databinding.IncludeVideoShowBottomBindingImpl;
import com.torderio.ap.vmo.databinding.IncludeVideoShowSaveBindingImpl;
import com.torderio.ap.vmo.databinding.ItemCollageAlbumBindingImpl;
import com.torderio.ap.vmo.databinding.ItemCustomerEventBindingImpl;
import com.torderio.ap.vmo.databinding.ItemImageEditBindingImpl;
import com.torderio.ap.vmo.databinding.ItemMyMakeupShareBindingImpl;
import com.torderio.ap.vmo.databinding.ItemMyShareBindingImpl;
import com.torderio.ap.vmo.databinding.ItemWishListBindingImpl;
import com.torderio.ap.vmo.databinding.LayoutBigWishBindingImpl;
import com.torderio.ap.vmo.databinding.PopCameraCountDownBindingImpl;
import com.torderio.ap.vmo.databinding.PopCameraSetBindingImpl;
import com.torderio.ap.vmo.databinding.PopCountDownBindingImpl;
import com.torderio.ap.vmo.databinding.PopMakeupCourseBindingImpl;
import com.torderio.ap.vmo.databinding.ViewAlbumPuzzleBindingImpl;
import com.torderio.ap.vmo.databinding.ViewLoginAccountBindingImpl;
import com.torderio.ap.vmo.databinding.ViewMakeUpBottomOperationBindingImpl;
import com.torderio.ap.vmo.databinding.ViewMakeUpCompareBindingImpl;
import com.torderio.ap.vmo.databinding.ViewMakeUpDetailCompareBindingImpl;
import com.torderio.ap.vmo.databinding.ViewMakeUpOperationBindingImpl;
import com.torderio.ap.vmo.databinding.ViewMakeUpProductBindingImpl;
import com.torderio.ap.vmo.databinding.ViewMyCustomersSearchBindingImpl;
import com.torderio.ap.vmo.databinding.ViewProfileContentBindingImpl;
import com.torderio.ap.vmo.databinding.ViewRecommendationDetailBottomBindingImpl;
import com.torderio.ap.vmo.databinding.ViewSaveShareCompareBindingImpl;
import com.torderio.ap.vmo.databinding.ViewShareBindingImpl;
import com.torderio.ap.vmo.databinding.ViewTrendingDetailRelatedBindingImpl;
import com.torderio.ap.vmo.databinding.ViewVerifyCodeBindingImpl;
import com.torderio.ap.vmo.databinding.ViewVideoCoverBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper that serves this module's own layouts.
 * Every public method answers from static tables or fixed switch statements, so instances hold no
 * state of their own and any number of them behave identically. A layout belongs to this mapper
 * only if it appears in INTERNAL_LAYOUT_ID_LOOKUP. For any other layout id the getDataBinder
 * overloads return null rather than throwing, which leaves the id for whatever other mapper is
 * consulted.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. That makes 0 mean "not one of this mapper's layouts" in both getDataBinder overloads,
   * and any constant set to 0 could never be dispatched. The 87 constants run consecutively in
   * alphabetical order of layout name. The position of each one decides which helper method
   * handles it.
   */
  private static final int LAYOUT_ACAGREEMENT = 1;

  private static final int LAYOUT_ACINFOEDIT = 2;

  private static final int LAYOUT_ACTIVITYALBUMLIST = 3;

  private static final int LAYOUT_ACTIVITYCNMAIN = 4;

  private static final int LAYOUT_ACTIVITYCOLLAGE = 5;

  private static final int LAYOUT_ACTIVITYCREATECUSTOMER = 6;

  private static final int LAYOUT_ACTIVITYCREATEEVENT = 7;

  private static final int LAYOUT_ACTIVITYCUSTOMERDETAIL = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYLOOKSHAREDETAIL = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYMAKEUP = 12;

  private static final int LAYOUT_ACTIVITYMAKEUPDETAIL = 13;

  private static final int LAYOUT_ACTIVITYMAKEUPSAVE = 14;

  private static final int LAYOUT_ACTIVITYMAKEUPSHOW = 15;

  private static final int LAYOUT_ACTIVITYMYCUSTOMERS = 16;

  private static final int LAYOUT_ACTIVITYMYCUSTOMERSSEARCH = 17;

  private static final int LAYOUT_ACTIVITYMYINFORMATION = 18;

  private static final int LAYOUT_ACTIVITYMYMAKEUPSHARING = 19;

  private static final int LAYOUT_ACTIVITYMYPROFILE = 20;

  private static final int LAYOUT_ACTIVITYMYSHARE = 21;

  private static final int LAYOUT_ACTIVITYPREVIEWPOSTPHOTO = 22;

  private static final int LAYOUT_ACTIVITYRECOMMENDATIONDETAIL = 23;

  private static final int LAYOUT_ACTIVITYREGISTER = 24;

  private static final int LAYOUT_ACTIVITYSELECTLANGUAGE = 25;

  private static final int LAYOUT_ACTIVITYTRENDINGDETAILNATIVE = 26;

  private static final int LAYOUT_ACTIVITYWISHLIST = 27;

  /**
   * The adapter_* group continues the same numbering without a gap, 28 to 38. Only the numeric
   * value matters to the dispatch, not the grouping. Renumbering a constant changes which helper
   * it lands in if it crosses the 50/51 boundary.
   */
  private static final int LAYOUT_ADAPTERMAKEUPLOOKPRODUCT = 28;

  private static final int LAYOUT_ADAPTERMAKEUPPRODUCT = 29;

  private static final int LAYOUT_ADAPTERMAKEUPSKU = 30;

  private static final int LAYOUT_ADAPTERMAKEUPSKUCOLOR = 31;

  private static final int LAYOUT_ADAPTERMAKEUPSKUPRODUCT = 32;

  private static final int LAYOUT_ADAPTERMYCUSTOMERS = 33;

  private static final int LAYOUT_ADAPTERPRODUCTRELATEDDETAIL = 34;

  private static final int LAYOUT_ADAPTERRECOMMENDATIONDETAILCOLOR = 35;

  private static final int LAYOUT_ADAPTERRECOMMENDATIONDETAILMULTIPLECOLOR = 36;

  private static final int LAYOUT_ADAPTERRECOMMENDATIONITEM = 37;

  private static final int LAYOUT_ADAPTERTRENDING = 38;

  private static final int LAYOUT_BOTTOMSHOP = 39;

  private static final int LAYOUT_DIALOGLOADINGMAKEUP = 40;

  private static final int LAYOUT_DIALOGMAKEUPSHARE = 41;

  private static final int LAYOUT_DIALOGSELECTLANGUAGE = 42;

  private static final int LAYOUT_DIALOGSHARE = 43;

  private static final int LAYOUT_FRAGMENTINPUTPHONENUMBER = 44;

  private static final int LAYOUT_FRAGMENTLOGININPUTPASSWORD = 45;

  /**
   * fragment_make_up_photo sorts before fragment_make_up_photo1, so it gets 46 and the "1" variant
   * gets 47. Each has its own binding class and its own tag string ending in "_0".
   */
  private static final int LAYOUT_FRAGMENTMAKEUPPHOTO = 46;

  private static final int LAYOUT_FRAGMENTMAKEUPPHOTO1 = 47;

  private static final int LAYOUT_FRAGMENTMAKEUPPICTURE = 48;

  private static final int LAYOUT_FRAGMENTMAKEUPVIDEO = 49;

  /**
   * 50 is the last internal id handled by internalGetViewDataBinderLayout0, because (50 - 1) / 50
   * = 0 in integer division. A layout numbered here must have its case in that helper.
   */
  private static final int LAYOUT_FRAGMENTPAGEROOT = 50;

  /**
   * 51 is the first id routed to internalGetViewDataBinderLayout1, because (51 - 1) / 50 = 1.
   * Every id from 51 through 100 goes to that helper, so any layout numbered in that range needs
   * its case there.
   */
  private static final int LAYOUT_FRAGMENTREGISTERINPUTPASSWORD = 51;

  private static final int LAYOUT_HEADERPHOTOMAKEUPTUSDK = 52;

  private static final int LAYOUT_INCLUDECAMERAOPERATION = 53;

  private static final int LAYOUT_INCLUDEPHOTOOPERATION = 54;

  private static final int LAYOUT_INCLUDEPHOTOSHOW = 55;

  private static final int LAYOUT_INCLUDEPREFECTLOOKSLAYOUT = 56;

  private static final int LAYOUT_INCLUDEPREFECTPRODUCTSLAYOUT = 57;

  /**
   * The four include_video_show* ids, 58 to 61, are the only layouts whose binding classes are
   * built from a View array. They are also the only ones the View[] overload of getDataBinder
   * recognises.
   */
  private static final int LAYOUT_INCLUDEVIDEOSHOW = 58;

  private static final int LAYOUT_INCLUDEVIDEOSHOWAUDIO = 59;

  private static final int LAYOUT_INCLUDEVIDEOSHOWBOTTOM = 60;

  private static final int LAYOUT_INCLUDEVIDEOSHOWSAVE = 61;

  private static final int LAYOUT_ITEMCOLLAGEALBUM = 62;

  private static final int LAYOUT_ITEMCUSTOMEREVENT = 63;

  private static final int LAYOUT_ITEMIMAGEEDIT = 64;

  private static final int LAYOUT_ITEMMYMAKEUPSHARE = 65;

  private static final int LAYOUT_ITEMMYSHARE = 66;

  private static final int LAYOUT_ITEMWISHLIST = 67;

  private static final int LAYOUT_LAYOUTBIGWISH = 68;

  private static final int LAYOUT_POPCAMERACOUNTDOWN = 69;

  private static final int LAYOUT_POPCAMERASET = 70;

  private static final int LAYOUT_POPCOUNTDOWN = 71;

  private static final int LAYOUT_POPMAKEUPCOURSE = 72;

  private static final int LAYOUT_VIEWALBUMPUZZLE = 73;

  private static final int LAYOUT_VIEWLOGINACCOUNT = 74;

  private static final int LAYOUT_VIEWMAKEUPBOTTOMOPERATION = 75;

  private static final int LAYOUT_VIEWMAKEUPCOMPARE = 76;

  private static final int LAYOUT_VIEWMAKEUPDETAILCOMPARE = 77;

  private static final int LAYOUT_VIEWMAKEUPOPERATION = 78;

  private static final int LAYOUT_VIEWMAKEUPPRODUCT = 79;

  private static final int LAYOUT_VIEWMYCUSTOMERSSEARCH = 80;

  private static final int LAYOUT_VIEWPROFILECONTENT = 81;

  private static final int LAYOUT_VIEWRECOMMENDATIONDETAILBOTTOM = 82;

  private static final int LAYOUT_VIEWSAVESHARECOMPARE = 83;

  private static final int LAYOUT_VIEWSHARE = 84;

  private static final int LAYOUT_VIEWTRENDINGDETAILRELATED = 85;

  private static final int LAYOUT_VIEWVERIFYCODE = 86;

  /**
   * 87 is the highest internal id. With blocks of 50 the second helper covers up to 100. An id of
   * 101 or more would compute methodIndex 2, which the dispatch switch has no case for, so
   * getDataBinder would return null for it.
   */
  private static final int LAYOUT_VIEWVIDEOCOVER = 87;

  /**
   * Maps each R.layout resource id (key) to its dense internal id (value). The initial capacity of
   * 87 equals the number of entries put in the static block below, so the array does not grow
   * while it is filled. SparseIntArray stores plain ints, and its get returns 0 for an unknown
   * resource id. Both getDataBinder overloads rely on that 0 to reject layouts that belong
   * elsewhere.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(87);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table. A
    // layout that has a constant and a helper case but no put here is never reached, because the
    // lookup yields 0 and getDataBinder returns null. Putting two resource ids against one
    // internal id would send both to the same binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.ac_agreement, LAYOUT_ACAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.ac_info_edit, LAYOUT_ACINFOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_album_list, LAYOUT_ACTIVITYALBUMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_cn_main, LAYOUT_ACTIVITYCNMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_collage, LAYOUT_ACTIVITYCOLLAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_create_customer, LAYOUT_ACTIVITYCREATECUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_create_event, LAYOUT_ACTIVITYCREATEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_customer_detail, LAYOUT_ACTIVITYCUSTOMERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_look_share_detail, LAYOUT_ACTIVITYLOOKSHAREDETAIL);
    // activity_main and activity_cn_main are separate resources with separate internal ids, 11 and
    // 4. Each is bound to its own class and checked against its own tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_make_up, LAYOUT_ACTIVITYMAKEUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_make_up_detail, LAYOUT_ACTIVITYMAKEUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_make_up_save, LAYOUT_ACTIVITYMAKEUPSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_make_up_show, LAYOUT_ACTIVITYMAKEUPSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_my_customers, LAYOUT_ACTIVITYMYCUSTOMERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_my_customers_search, LAYOUT_ACTIVITYMYCUSTOMERSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_my_information, LAYOUT_ACTIVITYMYINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_my_makeup_sharing, LAYOUT_ACTIVITYMYMAKEUPSHARING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_my_profile, LAYOUT_ACTIVITYMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_my_share, LAYOUT_ACTIVITYMYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_preview_post_photo, LAYOUT_ACTIVITYPREVIEWPOSTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_recommendation_detail, LAYOUT_ACTIVITYRECOMMENDATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_select_language, LAYOUT_ACTIVITYSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_trending_detail_native, LAYOUT_ACTIVITYTRENDINGDETAILNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.activity_wish_list, LAYOUT_ACTIVITYWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_make_up_look_product, LAYOUT_ADAPTERMAKEUPLOOKPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_make_up_product, LAYOUT_ADAPTERMAKEUPPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_make_up_sku, LAYOUT_ADAPTERMAKEUPSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_make_up_sku_color, LAYOUT_ADAPTERMAKEUPSKUCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_make_up_sku_product, LAYOUT_ADAPTERMAKEUPSKUPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_my_customers, LAYOUT_ADAPTERMYCUSTOMERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_product_related_detail, LAYOUT_ADAPTERPRODUCTRELATEDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_recommendation_detail_color, LAYOUT_ADAPTERRECOMMENDATIONDETAILCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_recommendation_detail_multiple_color, LAYOUT_ADAPTERRECOMMENDATIONDETAILMULTIPLECOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_recommendation_item, LAYOUT_ADAPTERRECOMMENDATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.adapter_trending, LAYOUT_ADAPTERTRENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.bottom_shop, LAYOUT_BOTTOMSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.dialog_loading_makeup, LAYOUT_DIALOGLOADINGMAKEUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.dialog_make_up_share, LAYOUT_DIALOGMAKEUPSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.dialog_select_language, LAYOUT_DIALOGSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.fragment_input_phone_number, LAYOUT_FRAGMENTINPUTPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.fragment_login_input_password, LAYOUT_FRAGMENTLOGININPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.fragment_make_up_photo, LAYOUT_FRAGMENTMAKEUPPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.fragment_make_up_photo1, LAYOUT_FRAGMENTMAKEUPPHOTO1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.fragment_make_up_picture, LAYOUT_FRAGMENTMAKEUPPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.fragment_make_up_video, LAYOUT_FRAGMENTMAKEUPVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.fragment_page_root, LAYOUT_FRAGMENTPAGEROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.fragment_register_input_password, LAYOUT_FRAGMENTREGISTERINPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.header_photo_make_up_tusdk, LAYOUT_HEADERPHOTOMAKEUPTUSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.include_camera_operation, LAYOUT_INCLUDECAMERAOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.include_photo_operation, LAYOUT_INCLUDEPHOTOOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.include_photo_show, LAYOUT_INCLUDEPHOTOSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.include_prefect_looks_layout, LAYOUT_INCLUDEPREFECTLOOKSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.include_prefect_products_layout, LAYOUT_INCLUDEPREFECTPRODUCTSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.include_video_show, LAYOUT_INCLUDEVIDEOSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.include_video_show_audio, LAYOUT_INCLUDEVIDEOSHOWAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.include_video_show_bottom, LAYOUT_INCLUDEVIDEOSHOWBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.include_video_show_save, LAYOUT_INCLUDEVIDEOSHOWSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.item_collage_album, LAYOUT_ITEMCOLLAGEALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.item_customer_event, LAYOUT_ITEMCUSTOMEREVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.item_image_edit, LAYOUT_ITEMIMAGEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.item_my_makeup_share, LAYOUT_ITEMMYMAKEUPSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.item_my_share, LAYOUT_ITEMMYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.item_wish_list, LAYOUT_ITEMWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.layout_big_wish, LAYOUT_LAYOUTBIGWISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.pop_camera_count_down, LAYOUT_POPCAMERACOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.pop_camera_set, LAYOUT_POPCAMERASET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.pop_count_down, LAYOUT_POPCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.pop_makeup_course, LAYOUT_POPMAKEUPCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_album_puzzle, LAYOUT_VIEWALBUMPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_login_account, LAYOUT_VIEWLOGINACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_make_up_bottom_operation, LAYOUT_VIEWMAKEUPBOTTOMOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_make_up_compare, LAYOUT_VIEWMAKEUPCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_make_up_detail_compare, LAYOUT_VIEWMAKEUPDETAILCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_make_up_operation, LAYOUT_VIEWMAKEUPOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_make_up_product, LAYOUT_VIEWMAKEUPPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_my_customers_search, LAYOUT_VIEWMYCUSTOMERSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_profile_content, LAYOUT_VIEWPROFILECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_recommendation_detail_bottom, LAYOUT_VIEWRECOMMENDATIONDETAILBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_save_share_compare, LAYOUT_VIEWSAVESHARECOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_share, LAYOUT_VIEWSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_trending_detail_related, LAYOUT_VIEWTRENDINGDETAILRELATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_verify_code, LAYOUT_VIEWVERIFYCODE);
    // Last entry, pairing R.layout.view_video_cover with 87. After this block the table holds
    // exactly 87 mappings and is only read from then on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torderio.ap.vmo.R.layout.view_video_cover, LAYOUT_VIEWVIDEOCOVER);
  }

  /**
   * Handles internal ids 1 through 50, the ones getDataBinder sends here when (id - 1) / 50 is 0.
   * Each case accepts the view only if its tag equals the literal "layout/<name>_0" and then
   * constructs that layout's binding class with the component and the single root view. Any other
   * tag throws IllegalArgumentException naming the layout and the tag received. For example,
   * internalId 9 with tag "layout/activity_login_0" returns a new ActivityLoginBindingImpl, while
   * the same id with tag "layout/activity_main_0" throws.
   */
  private final ViewDataBinding internalGetViewDataBinderLayout0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case LAYOUT_ACAGREEMENT: {
        // equals is called on the string literal rather than on the tag, so a null tag would
        // compare as false and fall into the exception instead of a NullPointerException.
        // getDataBinder already rejects null tags before calling here. A tag that is not a String,
        // or a String with a different suffix such as "_1", also fails the comparison.
        if ("layout/ac_agreement_0".equals(tag)) {
          return new AcAgreementBindingImpl(component, view);
        }
        // Throwing instead of returning null makes a root view whose tag names the wrong layout
        // fail loudly at binding time. A wrong binding class attached to mismatched views is never
        // built. The message includes the received tag so the mismatch can be located.
        throw new IllegalArgumentException("The tag for ac_agreement is invalid. Received: " + tag);
      }
      case LAYOUT_ACINFOEDIT: {
        if ("layout/ac_info_edit_0".equals(tag)) {
          return new AcInfoEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_info_edit is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYALBUMLIST: {
        if ("layout/activity_album_list_0".equals(tag)) {
          return new ActivityAlbumListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCNMAIN: {
        if ("layout/activity_cn_main_0".equals(tag)) {
          return new ActivityCnMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cn_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOLLAGE: {
        if ("layout/activity_collage_0".equals(tag)) {
          return new ActivityCollageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_collage is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCREATECUSTOMER: {
        if ("layout/activity_create_customer_0".equals(tag)) {
          return new ActivityCreateCustomerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_customer is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCREATEEVENT: {
        if ("layout/activity_create_event_0".equals(tag)) {
          return new ActivityCreateEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_event is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCUSTOMERDETAIL: {
        if ("layout/activity_customer_detail_0".equals(tag)) {
          return new ActivityCustomerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          // The same pattern holds for every case: one tag literal, one binding class, and the
          // component and view passed straight through to its constructor.
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOOKSHAREDETAIL: {
        if ("layout/activity_look_share_detail_0".equals(tag)) {
          return new ActivityLookShareDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_look_share_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAKEUP: {
        if ("layout/activity_make_up_0".equals(tag)) {
          return new ActivityMakeUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_make_up is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAKEUPDETAIL: {
        if ("layout/activity_make_up_detail_0".equals(tag)) {
          return new ActivityMakeUpDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_make_up_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAKEUPSAVE: {
        if ("layout/activity_make_up_save_0".equals(tag)) {
          return new ActivityMakeUpSaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_make_up_save is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAKEUPSHOW: {
        if ("layout/activity_make_up_show_0".equals(tag)) {
          return new ActivityMakeUpShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_make_up_show is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYCUSTOMERS: {
        if ("layout/activity_my_customers_0".equals(tag)) {
          return new ActivityMyCustomersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_customers is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYCUSTOMERSSEARCH: {
        if ("layout/activity_my_customers_search_0".equals(tag)) {
          return new ActivityMyCustomersSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_customers_search is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYINFORMATION: {
        if ("layout/activity_my_information_0".equals(tag)) {
          return new ActivityMyInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_information is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYMAKEUPSHARING: {
        if ("layout/activity_my_makeup_sharing_0".equals(tag)) {
          return new ActivityMyMakeupSharingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_makeup_sharing is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYPROFILE: {
        if ("layout/activity_my_profile_0".equals(tag)) {
          return new ActivityMyProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYSHARE: {
        if ("layout/activity_my_share_0".equals(tag)) {
          return new ActivityMyShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_share is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPREVIEWPOSTPHOTO: {
        if ("layout/activity_preview_post_photo_0".equals(tag)) {
          return new ActivityPreviewPostPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_post_photo is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRECOMMENDATIONDETAIL: {
        if ("layout/activity_recommendation_detail_0".equals(tag)) {
          return new ActivityRecommendationDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommendation_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSELECTLANGUAGE: {
        if ("layout/activity_select_language_0".equals(tag)) {
          return new ActivitySelectLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_language is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTRENDINGDETAILNATIVE: {
        if ("layout/activity_trending_detail_native_0".equals(tag)) {
          return new ActivityTrendingDetailNativeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trending_detail_native is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWISHLIST: {
        if ("layout/activity_wish_list_0".equals(tag)) {
          return new ActivityWishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wish_list is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERMAKEUPLOOKPRODUCT: {
        if ("layout/adapter_make_up_look_product_0".equals(tag)) {
          return new AdapterMakeUpLookProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_make_up_look_product is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERMAKEUPPRODUCT: {
        if ("layout/adapter_make_up_product_0".equals(tag)) {
          return new AdapterMakeUpProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_make_up_product is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERMAKEUPSKU: {
        if ("layout/adapter_make_up_sku_0".equals(tag)) {
          return new AdapterMakeUpSkuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_make_up_sku is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERMAKEUPSKUCOLOR: {
        if ("layout/adapter_make_up_sku_color_0".equals(tag)) {
          return new AdapterMakeUpSkuColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_make_up_sku_color is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERMAKEUPSKUPRODUCT: {
        if ("layout/adapter_make_up_sku_product_0".equals(tag)) {
          return new AdapterMakeUpSkuProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_make_up_sku_product is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERMYCUSTOMERS: {
        if ("layout/adapter_my_customers_0".equals(tag)) {
          return new AdapterMyCustomersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_my_customers is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERPRODUCTRELATEDDETAIL: {
        if ("layout/adapter_product_related_detail_0".equals(tag)) {
          return new AdapterProductRelatedDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_product_related_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERRECOMMENDATIONDETAILCOLOR: {
        if ("layout/adapter_recommendation_detail_color_0".equals(tag)) {
          return new AdapterRecommendationDetailColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_recommendation_detail_color is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERRECOMMENDATIONDETAILMULTIPLECOLOR: {
        if ("layout/adapter_recommendation_detail_multiple_color_0".equals(tag)) {
          return new AdapterRecommendationDetailMultipleColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_recommendation_detail_multiple_color is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERRECOMMENDATIONITEM: {
        if ("layout/adapter_recommendation_item_0".equals(tag)) {
          return new AdapterRecommendationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_recommendation_item is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERTRENDING: {
        if ("layout/adapter_trending_0".equals(tag)) {
          return new AdapterTrendingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trending is invalid. Received: " + tag);
      }
      case LAYOUT_BOTTOMSHOP: {
        if ("layout/bottom_shop_0".equals(tag)) {
          return new BottomShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_shop is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLOADINGMAKEUP: {
        if ("layout/dialog_loading_makeup_0".equals(tag)) {
          return new DialogLoadingMakeupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading_makeup is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMAKEUPSHARE: {
        if ("layout/dialog_make_up_share_0".equals(tag)) {
          return new DialogMakeUpShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_make_up_share is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSELECTLANGUAGE: {
        if ("layout/dialog_select_language_0".equals(tag)) {
          return new DialogSelectLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_language is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSHARE: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new DialogShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTINPUTPHONENUMBER: {
        if ("layout/fragment_input_phone_number_0".equals(tag)) {
          return new FragmentInputPhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_input_phone_number is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLOGININPUTPASSWORD: {
        if ("layout/fragment_login_input_password_0".equals(tag)) {
          return new FragmentLoginInputPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_input_password is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMAKEUPPHOTO: {
        if ("layout/fragment_make_up_photo_0".equals(tag)) {
          return new FragmentMakeUpPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_make_up_photo is invalid. Received: " + tag);
      }
      // The tag literal follows the full layout name, including its trailing digit, so
      // fragment_make_up_photo1 expects "layout/fragment_make_up_photo1_0".
      // fragment_make_up_photo's case at 46 expects "layout/fragment_make_up_photo_0". Mixing the
      // two tags throws.
      case LAYOUT_FRAGMENTMAKEUPPHOTO1: {
        if ("layout/fragment_make_up_photo1_0".equals(tag)) {
          return new FragmentMakeUpPhoto1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_make_up_photo1 is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMAKEUPPICTURE: {
        if ("layout/fragment_make_up_picture_0".equals(tag)) {
          return new FragmentMakeUpPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_make_up_picture is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMAKEUPVIDEO: {
        if ("layout/fragment_make_up_video_0".equals(tag)) {
          return new FragmentMakeUpVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_make_up_video is invalid. Received: " + tag);
      }
      // Case 50 closes this helper. Through getDataBinder every id from 1 to 50 has a case above,
      // so the switch always returns or throws for those ids.
      case LAYOUT_FRAGMENTPAGEROOT: {
        if ("layout/fragment_page_root_0".equals(tag)) {
          return new FragmentPageRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_page_root is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId without a case here. From getDataBinder that cannot happen,
    // because ids 1 to 50 are all covered. A direct call with another id gets null.
    return null;
  }

  /**
   * Handles internal ids 51 through 87, reached when (id - 1) / 50 is 1, with the same tag check
   * and exception as the first helper. Example: R.layout.view_share maps to 84, (84 - 1) / 50 = 1,
   * and tag "layout/view_share_0" yields a new ViewShareBindingImpl. Unlike the first helper, four
   * cases here build their binding from a View array instead of a single view.
   */
  private final ViewDataBinding internalGetViewDataBinderLayout1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Case 51 is the first in this block. Its tag must be
      // "layout/fragment_register_input_password_0", which is distinct from the login password
      // fragment's tag at 45.
      case  LAYOUT_FRAGMENTREGISTERINPUTPASSWORD: {
        if ("layout/fragment_register_input_password_0".equals(tag)) {
          return new FragmentRegisterInputPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_input_password is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERPHOTOMAKEUPTUSDK: {
        if ("layout/header_photo_make_up_tusdk_0".equals(tag)) {
          return new HeaderPhotoMakeUpTusdkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_photo_make_up_tusdk is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECAMERAOPERATION: {
        if ("layout/include_camera_operation_0".equals(tag)) {
          return new IncludeCameraOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_camera_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPHOTOOPERATION: {
        if ("layout/include_photo_operation_0".equals(tag)) {
          return new IncludePhotoOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_photo_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPHOTOSHOW: {
        if ("layout/include_photo_show_0".equals(tag)) {
          return new IncludePhotoShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_photo_show is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPREFECTLOOKSLAYOUT: {
        if ("layout/include_prefect_looks_layout_0".equals(tag)) {
          return new IncludePrefectLooksLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_prefect_looks_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPREFECTPRODUCTSLAYOUT: {
        if ("layout/include_prefect_products_layout_0".equals(tag)) {
          return new IncludePrefectProductsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_prefect_products_layout is invalid. Received: " + tag);
      }
      // The include_video_show binding is constructed from a View array. Here the single root view
      // is wrapped in a one-element array, so the same class serves both this single-view path and
      // the View[] overload of getDataBinder.
      case  LAYOUT_INCLUDEVIDEOSHOW: {
        if ("layout/include_video_show_0".equals(tag)) {
          return new IncludeVideoShowBindingImpl(component, new android.view.View[] {view});
        }
        throw new IllegalArgumentException("The tag for include_video_show is invalid. Received: " + tag);
      }
      // Same one-element wrapping as include_video_show. The tag is still checked on the lone view
      // before the array is built.
      case  LAYOUT_INCLUDEVIDEOSHOWAUDIO: {
        if ("layout/include_video_show_audio_0".equals(tag)) {
          return new IncludeVideoShowAudioBindingImpl(component, new android.view.View[] {view});
        }
        throw new IllegalArgumentException("The tag for include_video_show_audio is invalid. Received: " + tag);
      }
      // Same one-element wrapping for include_video_show_bottom.
      case  LAYOUT_INCLUDEVIDEOSHOWBOTTOM: {
        if ("layout/include_video_show_bottom_0".equals(tag)) {
          return new IncludeVideoShowBottomBindingImpl(component, new android.view.View[] {view});
        }
        throw new IllegalArgumentException("The tag for include_video_show_bottom is invalid. Received: " + tag);
      }
      // Same one-element wrapping for include_video_show_save, the last of the four array-built
      // layouts.
      case  LAYOUT_INCLUDEVIDEOSHOWSAVE: {
        if ("layout/include_video_show_save_0".equals(tag)) {
          return new IncludeVideoShowSaveBindingImpl(component, new android.view.View[] {view});
        }
        throw new IllegalArgumentException("The tag for include_video_show_save is invalid. Received: " + tag);
      }
      // From item_collage_album on, the bindings again take the single view directly.
      case  LAYOUT_ITEMCOLLAGEALBUM: {
        if ("layout/item_collage_album_0".equals(tag)) {
          return new ItemCollageAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collage_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCUSTOMEREVENT: {
        if ("layout/item_customer_event_0".equals(tag)) {
          return new ItemCustomerEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_customer_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMAGEEDIT: {
        if ("layout/item_image_edit_0".equals(tag)) {
          return new ItemImageEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYMAKEUPSHARE: {
        if ("layout/item_my_makeup_share_0".equals(tag)) {
          return new ItemMyMakeupShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_makeup_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYSHARE: {
        if ("layout/item_my_share_0".equals(tag)) {
          return new ItemMyShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWISHLIST: {
        if ("layout/item_wish_list_0".equals(tag)) {
          return new ItemWishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wish_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBIGWISH: {
        if ("layout/layout_big_wish_0".equals(tag)) {
          return new LayoutBigWishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_big_wish is invalid. Received: " + tag);
      }
      case  LAYOUT_POPCAMERACOUNTDOWN: {
        if ("layout/pop_camera_count_down_0".equals(tag)) {
          return new PopCameraCountDownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_camera_count_down is invalid. Received: " + tag);
      }
      case  LAYOUT_POPCAMERASET: {
        if ("layout/pop_camera_set_0".equals(tag)) {
          return new PopCameraSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_camera_set is invalid. Received: " + tag);
      }
      case  LAYOUT_POPCOUNTDOWN: {
        if ("layout/pop_count_down_0".equals(tag)) {
          return new PopCountDownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_count_down is invalid. Received: " + tag);
      }
      case  LAYOUT_POPMAKEUPCOURSE: {
        if ("layout/pop_makeup_course_0".equals(tag)) {
          return new PopMakeupCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_makeup_course is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALBUMPUZZLE: {
        if ("layout/view_album_puzzle_0".equals(tag)) {
          return new ViewAlbumPuzzleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_album_puzzle is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINACCOUNT: {
        if ("layout/view_login_account_0".equals(tag)) {
          return new ViewLoginAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_account is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMAKEUPBOTTOMOPERATION: {
        if ("layout/view_make_up_bottom_operation_0".equals(tag)) {
          return new ViewMakeUpBottomOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_make_up_bottom_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMAKEUPCOMPARE: {
        if ("layout/view_make_up_compare_0".equals(tag)) {
          return new ViewMakeUpCompareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_make_up_compare is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMAKEUPDETAILCOMPARE: {
        if ("layout/view_make_up_detail_compare_0".equals(tag)) {
          return new ViewMakeUpDetailCompareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_make_up_detail_compare is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMAKEUPOPERATION: {
        if ("layout/view_make_up_operation_0".equals(tag)) {
          return new ViewMakeUpOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_make_up_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMAKEUPPRODUCT: {
        if ("layout/view_make_up_product_0".equals(tag)) {
          return new ViewMakeUpProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_make_up_product is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMYCUSTOMERSSEARCH: {
        if ("layout/view_my_customers_search_0".equals(tag)) {
          return new ViewMyCustomersSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_my_customers_search is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILECONTENT: {
        if ("layout/view_profile_content_0".equals(tag)) {
          return new ViewProfileContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_content is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRECOMMENDATIONDETAILBOTTOM: {
        if ("layout/view_recommendation_detail_bottom_0".equals(tag)) {
          return new ViewRecommendationDetailBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_recommendation_detail_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSAVESHARECOMPARE: {
        if ("layout/view_save_share_compare_0".equals(tag)) {
          return new ViewSaveShareCompareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_save_share_compare is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSHARE: {
        if ("layout/view_share_0".equals(tag)) {
          return new ViewShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_share is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTRENDINGDETAILRELATED: {
        if ("layout/view_trending_detail_related_0".equals(tag)) {
          return new ViewTrendingDetailRelatedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_trending_detail_related is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVERIFYCODE: {
        if ("layout/view_verify_code_0".equals(tag)) {
          return new ViewVerifyCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_verify_code is invalid. Received: " + tag);
      }
      // Case 87 is the highest internal id and the last layout this mapper knows.
      case  LAYOUT_VIEWVIDEOCOVER: {
        if ("layout/view_video_cover_0".equals(tag)) {
          return new ViewVideoCoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_cover is invalid. Received: " + tag);
      }
    }
    // Ids 88 to 100 would also be routed here by getDataBinder but have no case. No layout is
    // mapped to them, so this null is only returned for such ids or for direct calls with an
    // unknown id.
    return null;
  }

  /**
   * Builds a binding for a single inflated root view. The R.layout id is turned into an internal
   * id. An unknown id gives 0 and the method returns null without touching the view. For a known
   * id it reads the view's tag, fails on a null tag, and picks a helper from the internal id. The
   * view must not be null, since getTag is called on it. Example: internal id 50 gives methodIndex
   * 0 and the first helper, while 51 gives methodIndex 1 and the second.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for resource ids this mapper does not own. That is why the
    // check below tests for a positive value rather than for presence.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours. A foreign layout with an
      // untagged root therefore returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag is rejected here with a RuntimeException, before dispatch. The helpers then
        // always receive a non-null tag to compare.
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in blocks of 50 per helper method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only indexes 0 and 1 occur for ids 1 to 87. Any index of 2 or more, which would need an id
      // above 100, matches no case and falls through to the final return of null.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinderLayout0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinderLayout1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts not in INTERNAL_LAYOUT_ID_LOOKUP, and for any methodIndex without a
    // case.
    return null;
  }

  /**
   * Builds a binding from several root views. Only the four include_video_show* layouts are
   * handled. Every other layout returns null, even one that this mapper binds through the
   * single-view overload. Only views[0]'s tag is checked, so the other views in the array are
   * passed to the constructor untagged and unchecked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This also prevents views[0] from
    // throwing ArrayIndexOutOfBoundsException on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-internal-id table as the single-view path. 0 again means the layout belongs
    // to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag decides the layout, and a null tag throws just as in the
      // single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch uses the internal id directly rather than the blocks of 50, because only four
      // ids, 58 to 61, need handling here.
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDEVIDEOSHOW: {
          if ("layout/include_video_show_0".equals(tag)) {
            // The whole views array goes to the constructor, unlike the single-view path, which
            // builds a one-element array.
            return new IncludeVideoShowBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for include_video_show is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVIDEOSHOWAUDIO: {
          if ("layout/include_video_show_audio_0".equals(tag)) {
            return new IncludeVideoShowAudioBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for include_video_show_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVIDEOSHOWBOTTOM: {
          if ("layout/include_video_show_bottom_0".equals(tag)) {
            return new IncludeVideoShowBottomBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for include_video_show_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVIDEOSHOWSAVE: {
          if ("layout/include_video_show_save_0".equals(tag)) {
            return new IncludeVideoShowSaveBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for include_video_show_save is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layout id, and for any known layout other than the four array-built
    // ones, for example activity_main.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout resource id. A null tag returns 0
   * without touching the table, and an unknown tag also returns 0, so 0 is the "not ours" answer
   * here too. Example: "layout/view_share_0" returns R.layout.view_share. The tag must include the
   * "_0" suffix that the helpers also expect.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call with a non-null tag initialises InnerLayoutIdLookup, whose static block fills
    // the map. Calls that never reach this line never build the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key. The null check keeps the unboxing to int from
    // throwing a NullPointerException and turns the miss into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding variable id, from InnerBrLookup. 0 gives "_all" and
   * 1 gives "data". Any other id gives null, because SparseArray.get returns null for absent keys.
   * The first call initialises InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of two other modules, the baseAdapters library and the videoplayerlibrary
   * module, each a new instance on every call. The list is sized for exactly those two entries.
   * This mapper's own layouts are not in the list; only the other modules' mappers are.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.torderio.videoplayerlibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding variable ids to their names, used only by convertBrIdToString. As a nested
   * static class it is initialised on first use rather than when the outer class loads. The
   * capacity of 3 only sizes the backing arrays, and two keys are stored.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is registered as "_all" and id 1 as "data", so those are the only two ids
      // convertBrIdToString can name.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
    }
  }

  /**
   * Map from tag strings to R.layout ids, read only by getLayoutId. It lists the same 87 layouts
   * as INTERNAL_LAYOUT_ID_LOOKUP, but keyed by the "layout/<name>_0" strings the helpers compare
   * against. For the reverse lookup to agree with getDataBinder, each string here must match the
   * literal in that layout's case exactly. Being a nested static class, it is filled on first
   * access.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(87);

    static {
      // Filled once during class initialisation. Putting the same tag twice would keep only the
      // later resource id, since HashMap.put replaces the value for an existing key.
      sKeys.put("layout/ac_agreement_0", com.torderio.ap.vmo.R.layout.ac_agreement);
      sKeys.put("layout/ac_info_edit_0", com.torderio.ap.vmo.R.layout.ac_info_edit);
      sKeys.put("layout/activity_album_list_0", com.torderio.ap.vmo.R.layout.activity_album_list);
      sKeys.put("layout/activity_cn_main_0", com.torderio.ap.vmo.R.layout.activity_cn_main);
      sKeys.put("layout/activity_collage_0", com.torderio.ap.vmo.R.layout.activity_collage);
      sKeys.put("layout/activity_create_customer_0", com.torderio.ap.vmo.R.layout.activity_create_customer);
      sKeys.put("layout/activity_create_event_0", com.torderio.ap.vmo.R.layout.activity_create_event);
      sKeys.put("layout/activity_customer_detail_0", com.torderio.ap.vmo.R.layout.activity_customer_detail);
      sKeys.put("layout/activity_login_0", com.torderio.ap.vmo.R.layout.activity_login);
      sKeys.put("layout/activity_look_share_detail_0", com.torderio.ap.vmo.R.layout.activity_look_share_detail);
      sKeys.put("layout/activity_main_0", com.torderio.ap.vmo.R.layout.activity_main);
      sKeys.put("layout/activity_make_up_0", com.torderio.ap.vmo.R.layout.activity_make_up);
      sKeys.put("layout/activity_make_up_detail_0", com.torderio.ap.vmo.R.layout.activity_make_up_detail);
      sKeys.put("layout/activity_make_up_save_0", com.torderio.ap.vmo.R.layout.activity_make_up_save);
      sKeys.put("layout/activity_make_up_show_0", com.torderio.ap.vmo.R.layout.activity_make_up_show);
      sKeys.put("layout/activity_my_customers_0", com.torderio.ap.vmo.R.layout.activity_my_customers);
      sKeys.put("layout/activity_my_customers_search_0", com.torderio.ap.vmo.R.layout.activity_my_customers_search);
      sKeys.put("layout/activity_my_information_0", com.torderio.ap.vmo.R.layout.activity_my_information);
      sKeys.put("layout/activity_my_makeup_sharing_0", com.torderio.ap.vmo.R.layout.activity_my_makeup_sharing);
      sKeys.put("layout/activity_my_profile_0", com.torderio.ap.vmo.R.layout.activity_my_profile);
      sKeys.put("layout/activity_my_share_0", com.torderio.ap.vmo.R.layout.activity_my_share);
      sKeys.put("layout/activity_preview_post_photo_0", com.torderio.ap.vmo.R.layout.activity_preview_post_photo);
      sKeys.put("layout/activity_recommendation_detail_0", com.torderio.ap.vmo.R.layout.activity_recommendation_detail);
      sKeys.put("layout/activity_register_0", com.torderio.ap.vmo.R.layout.activity_register);
      sKeys.put("layout/activity_select_language_0", com.torderio.ap.vmo.R.layout.activity_select_language);
      sKeys.put("layout/activity_trending_detail_native_0", com.torderio.ap.vmo.R.layout.activity_trending_detail_native);
      sKeys.put("layout/activity_wish_list_0", com.torderio.ap.vmo.R.layout.activity_wish_list);
      sKeys.put("layout/adapter_make_up_look_product_0", com.torderio.ap.vmo.R.layout.adapter_make_up_look_product);
      sKeys.put("layout/adapter_make_up_product_0", com.torderio.ap.vmo.R.layout.adapter_make_up_product);
      sKeys.put("layout/adapter_make_up_sku_0", com.torderio.ap.vmo.R.layout.adapter_make_up_sku);
      sKeys.put("layout/adapter_make_up_sku_color_0", com.torderio.ap.vmo.R.layout.adapter_make_up_sku_color);
      sKeys.put("layout/adapter_make_up_sku_product_0", com.torderio.ap.vmo.R.layout.adapter_make_up_sku_product);
      sKeys.put("layout/adapter_my_customers_0", com.torderio.ap.vmo.R.layout.adapter_my_customers);
      sKeys.put("layout/adapter_product_related_detail_0", com.torderio.ap.vmo.R.layout.adapter_product_related_detail);
      sKeys.put("layout/adapter_recommendation_detail_color_0", com.torderio.ap.vmo.R.layout.adapter_recommendation_detail_color);
      sKeys.put("layout/adapter_recommendation_detail_multiple_color_0", com.torderio.ap.vmo.R.layout.adapter_recommendation_detail_multiple_color);
      sKeys.put("layout/adapter_recommendation_item_0", com.torderio.ap.vmo.R.layout.adapter_recommendation_item);
      sKeys.put("layout/adapter_trending_0", com.torderio.ap.vmo.R.layout.adapter_trending);
      sKeys.put("layout/bottom_shop_0", com.torderio.ap.vmo.R.layout.bottom_shop);
      sKeys.put("layout/dialog_loading_makeup_0", com.torderio.ap.vmo.R.layout.dialog_loading_makeup);
      sKeys.put("layout/dialog_make_up_share_0", com.torderio.ap.vmo.R.layout.dialog_make_up_share);
      sKeys.put("layout/dialog_select_language_0", com.torderio.ap.vmo.R.layout.dialog_select_language);
      sKeys.put("layout/dialog_share_0", com.torderio.ap.vmo.R.layout.dialog_share);
      sKeys.put("layout/fragment_input_phone_number_0", com.torderio.ap.vmo.R.layout.fragment_input_phone_number);
      sKeys.put("layout/fragment_login_input_password_0", com.torderio.ap.vmo.R.layout.fragment_login_input_password);
      sKeys.put("layout/fragment_make_up_photo_0", com.torderio.ap.vmo.R.layout.fragment_make_up_photo);
      sKeys.put("layout/fragment_make_up_photo1_0", com.torderio.ap.vmo.R.layout.fragment_make_up_photo1);
      sKeys.put("layout/fragment_make_up_picture_0", com.torderio.ap.vmo.R.layout.fragment_make_up_picture);
      sKeys.put("layout/fragment_make_up_video_0", com.torderio.ap.vmo.R.layout.fragment_make_up_video);
      sKeys.put("layout/fragment_page_root_0", com.torderio.ap.vmo.R.layout.fragment_page_root);
      sKeys.put("layout/fragment_register_input_password_0", com.torderio.ap.vmo.R.layout.fragment_register_input_password);
      sKeys.put("layout/header_photo_make_up_tusdk_0", com.torderio.ap.vmo.R.layout.header_photo_make_up_tusdk);
      sKeys.put("layout/include_camera_operation_0", com.torderio.ap.vmo.R.layout.include_camera_operation);
      sKeys.put("layout/include_photo_operation_0", com.torderio.ap.vmo.R.layout.include_photo_operation);
      sKeys.put("layout/include_photo_show_0", com.torderio.ap.vmo.R.layout.include_photo_show);
      sKeys.put("layout/include_prefect_looks_layout_0", com.torderio.ap.vmo.R.layout.include_prefect_looks_layout);
      sKeys.put("layout/include_prefect_products_layout_0", com.torderio.ap.vmo.R.layout.include_prefect_products_layout);
      // The four include_video_show* tags are listed like any other layout, so getLayoutId
      // resolves them even though their bindings are built from View arrays.
      sKeys.put("layout/include_video_show_0", com.torderio.ap.vmo.R.layout.include_video_show);
      sKeys.put("layout/include_video_show_audio_0", com.torderio.ap.vmo.R.layout.include_video_show_audio);
      sKeys.put("layout/include_video_show_bottom_0", com.torderio.ap.vmo.R.layout.include_video_show_bottom);
      sKeys.put("layout/include_video_show_save_0", com.torderio.ap.vmo.R.layout.include_video_show_save);
      sKeys.put("layout/item_collage_album_0", com.torderio.ap.vmo.R.layout.item_collage_album);
      sKeys.put("layout/item_customer_event_0", com.torderio.ap.vmo.R.layout.item_customer_event);
      sKeys.put("layout/item_image_edit_0", com.torderio.ap.vmo.R.layout.item_image_edit);
      sKeys.put("layout/item_my_makeup_share_0", com.torderio.ap.vmo.R.layout.item_my_makeup_share);
      sKeys.put("layout/item_my_share_0", com.torderio.ap.vmo.R.layout.item_my_share);
      sKeys.put("layout/item_wish_list_0", com.torderio.ap.vmo.R.layout.item_wish_list);
      sKeys.put("layout/layout_big_wish_0", com.torderio.ap.vmo.R.layout.layout_big_wish);
      sKeys.put("layout/pop_camera_count_down_0", com.torderio.ap.vmo.R.layout.pop_camera_count_down);
      sKeys.put("layout/pop_camera_set_0", com.torderio.ap.vmo.R.layout.pop_camera_set);
      sKeys.put("layout/pop_count_down_0", com.torderio.ap.vmo.R.layout.pop_count_down);
      sKeys.put("layout/pop_makeup_course_0", com.torderio.ap.vmo.R.layout.pop_makeup_course);
      sKeys.put("layout/view_album_puzzle_0", com.torderio.ap.vmo.R.layout.view_album_puzzle);
      sKeys.put("layout/view_login_account_0", com.torderio.ap.vmo.R.layout.view_login_account);
      sKeys.put("layout/view_make_up_bottom_operation_0", com.torderio.ap.vmo.R.layout.view_make_up_bottom_operation);
      sKeys.put("layout/view_make_up_compare_0", com.torderio.ap.vmo.R.layout.view_make_up_compare);
      sKeys.put("layout/view_make_up_detail_compare_0", com.torderio.ap.vmo.R.layout.view_make_up_detail_compare);
      sKeys.put("layout/view_make_up_operation_0", com.torderio.ap.vmo.R.layout.view_make_up_operation);
      sKeys.put("layout/view_make_up_product_0", com.torderio.ap.vmo.R.layout.view_make_up_product);
      sKeys.put("layout/view_my_customers_search_0", com.torderio.ap.vmo.R.layout.view_my_customers_search);
      sKeys.put("layout/view_profile_content_0", com.torderio.ap.vmo.R.layout.view_profile_content);
      sKeys.put("layout/view_recommendation_detail_bottom_0", com.torderio.ap.vmo.R.layout.view_recommendation_detail_bottom);
      sKeys.put("layout/view_save_share_compare_0", com.torderio.ap.vmo.R.layout.view_save_share_compare);
      sKeys.put("layout/view_share_0", com.torderio.ap.vmo.R.layout.view_share);
      sKeys.put("layout/view_trending_detail_related_0", com.torderio.ap.vmo.R.layout.view_trending_detail_related);
      sKeys.put("layout/view_verify_code_0", com.torderio.ap.vmo.R.layout.view_verify_code);
      // Last of the 87 entries, matching internal id 87 and the final case of the second helper.
      sKeys.put("layout/view_video_cover_0", com.torderio.ap.vmo.R.layout.view_video_cover);
    }
  }
}
