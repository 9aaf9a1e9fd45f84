/*
 * Static helpers that each build an Intent for one screen, fill its extras from arguments or a
 * caller's Bundle, and start it from the given Context. Most bundle-taking helpers replace a null
 * Bundle with an empty one before putExtras, so callers may pass null. Many helpers cast the
 * Context to Activity or BaseActivity to call startActivityForResult or overridePendingTransition,
 * so they need a real Activity or they throw ClassCastException. Several screens share the same
 * fixed request code, while the remaining result launches take the code from the caller, so
 * onActivityResult handlers must tell returns apart by code and extras together.
 */
package com.torderio.ap.vmo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.model.trending.TrendingMakeUpBaseModel;
import com.torderio.ap.vmo.ui.album.AlbumListActivity;
import com.torderio.ap.vmo.ui.collage.CollageActivity;
import com.torderio.ap.vmo.ui.login.AgreementActivity;
import com.torderio.ap.vmo.ui.login.InfoEditActivity;
import com.torderio.ap.vmo.ui.login.LoginActivity;
import com.torderio.ap.vmo.ui.login.RegisterAndPwdForgetActivity;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.ap.vmo.ui.makeup.MakeUpDetailActivity;
import com.torderio.ap.vmo.ui.makeup.MakeUpSaveActivity;
import com.torderio.ap.vmo.ui.makeup.MakeUpShowActivity;
import com.torderio.ap.vmo.ui.mine.CreateCustomerActivity;
import com.torderio.ap.vmo.ui.mine.CreateEventActivity;
import com.torderio.ap.vmo.ui.mine.CustomerDetailActivity;
import com.torderio.ap.vmo.ui.mine.LookShareDetailActivity;
import com.torderio.ap.vmo.ui.mine.MyCustomerSearchActivity;
import com.torderio.ap.vmo.ui.mine.MyCustomersActivity;
import com.torderio.ap.vmo.ui.mine.MyInformationActivity;
import com.torderio.ap.vmo.ui.mine.MyMakeupSharingActivity;
import com.torderio.ap.vmo.ui.mine.MyProfileActivity;
import com.torderio.ap.vmo.ui.mine.MyShareActivity;
import com.torderio.ap.vmo.ui.mine.SelectLanguageActivity;
import com.torderio.ap.vmo.ui.recommendation.RecommendationActivity;
import com.torderio.ap.vmo.ui.recommendation.RecommendationDetailActivity;
import com.torderio.ap.vmo.ui.recommendation.WishListActivity;
import com.torderio.ap.vmo.ui.trending.PreviewPostPhotoActivity;
import com.torderio.ap.vmo.ui.trending.TrendingActivity;
import com.torderio.ap.vmo.ui.trending.TrendingDetailActivityNative;
import com.torderio.ap.vmo.ui.widget.VideoPlayerActivity;
import com.teltator.photoselector.ui.ImageSelectorActivity;

public class AppNavigator {

    public static void gotoMainActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, CN_MainActivity.class));
    }

    /**
     * Same target as the one-argument form, but forwards the caller's extras.
     */
    public static void gotoMainActivity(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, CN_MainActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * Sets edit_info_from_login and slides the screen in from the bottom; the transition override
     * has to come right after startActivity to apply to this launch.
     */
    public static void gotoInfoEditActivityFromLogin(Context ctx) {
        Intent intent = new Intent(ctx, InfoEditActivity.class);
        intent.putExtra("edit_info_from_login", true);
        ctx.startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.popup_anim_bottom_in, 0);
    }

    /**
     * No extras; the result returns under request code 4610, which the customers and customer
     * search screens also use.
     */
    public static void gotoInfoEditActivityWithResult(Context activity) {
        Intent intent = new Intent(activity, InfoEditActivity.class);
        ((Activity) activity).startActivityForResult(intent, 4610);
    }

    /**
     * Register, password reset and bind phone all open RegisterAndPwdForgetActivity under request
     * code 4609; only the value stored under Marco.REGISTER_TYPE_PWDFORGET selects the mode.
     */
    public static void gotoRegisterActivityWithResult(Context ctx) {
        Intent intent = new Intent(ctx, RegisterAndPwdForgetActivity.class);
        intent.putExtra(Marco.REGISTER_TYPE_PWDFORGET, Marco.REGISTER_TYPE_PWDFORGET_REGISTER);
        ((Activity) ctx).startActivityForResult(intent, 4609);
    }

    /**
     * Same screen and code as registration, with the password reset mode value.
     */
    public static void gotoPwdForgetActivityWithResult(Context ctx) {
        Intent intent = new Intent(ctx, RegisterAndPwdForgetActivity.class);
        intent.putExtra(Marco.REGISTER_TYPE_PWDFORGET, Marco.REGISTER_TYPE_PWDFORGET_PWD_RESET);
        ((Activity) ctx).startActivityForResult(intent, 4609);
    }

    /**
     * Same screen and code again, with the bind phone mode value.
     */
    public static void gotoBindPhoneActivityWithResult(Context ctx) {
        Intent intent = new Intent(ctx, RegisterAndPwdForgetActivity.class);
        intent.putExtra(Marco.REGISTER_TYPE_PWDFORGET, Marco.REGISTER_TYPE_PWDFORGET_BIND_PHONE);
        ((Activity) ctx).startActivityForResult(intent, 4609);
    }

    public static void gotoAgreementActivity(Context ctx, byte type) {
        Intent intent = new Intent(ctx, AgreementActivity.class);
        // The type is stored as a byte, so the receiver must read agreement_type back with a byte
        // getter.
        intent.putExtra("agreement_type", type);
        ctx.startActivity(intent);
    }

    /**
     * Login for a result under 4609, without is_force_login and without the bottom slide-in.
     */
    public static void gotoLoginActivityWithResult(Context activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        ((Activity) activity).startActivityForResult(intent, 4609);
    }

    /**
     * Forced login: sets is_force_login and slides in from the bottom, but asks for no result.
     */
    public static void gotoLoginActivity(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("is_force_login", true);
        ((Activity) ctx).startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.popup_anim_bottom_in, 0);
    }

    /**
     * The caller's extras replace is_force_login, so that flag is present only if the bundle holds
     * it.
     */
    public static void gotoLoginActivity(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ((Activity) ctx).startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.popup_anim_bottom_in, 0);
    }

    public static void loginOutToLoginActivity(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        // CLEAR_TASK removes every screen of the current task, so Back after logout cannot reach
        // the signed-in screens; CLEAR_TASK takes effect only together with NEW_TASK, and this is
        // the only helper here that sets NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);

    }

    public static void gotoMyProfileActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, MyProfileActivity.class));
    }

    /**
     * Request code 4609 is shared with login and the register screens, so a result handler cannot
     * tell them apart by code alone.
     */
    public static void gotoMyInfomationActivityWithResult(Context activity) {
        Intent intent = new Intent(activity, MyInformationActivity.class);
        ((Activity) activity).startActivityForResult(intent, 4609);
    }

    /**
     * Uses 4610, the same code as the info editor and customer search.
     */
    public static void gotoMyCustomersActivityWithResult(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, MyCustomersActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ((Activity) activity).startActivityForResult(intent, 4610);
    }

    /**
     * overridePendingTransition(0, 0) turns off both the enter and exit animations; the three
     * MAKE_UP_TYPE helpers below all go through here.
     */
    public static void gotoMakeUpActivity(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, MakeUpActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
        ((Activity) ctx).overridePendingTransition(0, 0);
    }

    public static void gotoMakeUpActivityWithPhoto(Context ctx) {
        Bundle bundle = new Bundle();
        // Sends MAKE_UP_TYPE 1, the only helper that does; the camera and look helpers both send
        // 2.
        bundle.putInt("MAKE_UP_TYPE", 1);
        gotoMakeUpActivity(ctx, bundle);
    }

    public static void gotoMakeUpActivityWithCamera(Context ctx) {
        Bundle bundle = new Bundle();
        bundle.putInt("MAKE_UP_TYPE", 2);
        gotoMakeUpActivity(ctx, bundle);
    }

    /**
     * Sends the same MAKE_UP_TYPE as the camera helper, plus the model under LOOK_ID;
     * putSerializable only compiles because the model is Serializable.
     */
    public static void gotoMakeUpActivityWithLookId(Context ctx, TrendingMakeUpBaseModel model) {
        Bundle bundle = new Bundle();
        bundle.putInt("MAKE_UP_TYPE", 2);
        bundle.putSerializable("LOOK_ID", model);
        gotoMakeUpActivity(ctx, bundle);
    }

    /**
     * lessonId travels under the key count, and type as a byte; the result returns under the
     * caller's requestCode.
     */
    public static void gotoAlbumListActivity(Activity activity, byte type, int lessonId, String trackType, int requestCode) {
        Intent intent = new Intent(activity, AlbumListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByte("type", type);
        bundle.putInt("count", lessonId);
        bundle.putString("trackType", trackType);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Despite its name, postType is the request code given to startActivityForResult.
     */
    public static void gotoAlbumListActivity(Activity activity, Bundle bundle, int postType) {
        Intent intent = new Intent(activity, AlbumListActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, postType);
    }

    /**
     * Same extras as the general album launch, plus from_home true and a fixed trackType of
     * Albumlist:PhotoMakeup.
     */
    public static void gotoAlbumListActivityFromHome(Activity activity, byte type, int lessonId, int requestCode) {
        Intent intent = new Intent(activity, AlbumListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByte("type", type);
        bundle.putInt("count", lessonId);
        bundle.putBoolean("from_home", true);
        bundle.putString("trackType", "Albumlist:PhotoMakeup");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void gotoAlbumListActivityFromHome(Activity activity, byte type, int requestCode) {
        // Passes -1 as lessonId, so the album screen receives count -1.
        gotoAlbumListActivityFromHome(activity, type, -1, requestCode);
    }

    public static void gotoAlbumListActivityFromCollage(Activity activity, byte type, int requestCode) {
        // Collage entry: count -1 and trackType Albumlist:Collage, with no from_home flag.
        gotoAlbumListActivity(activity, type, -1, "Albumlist:Collage", requestCode);
    }

    public static void gotoRecommendationActivity(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, RecommendationActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    public static void gotoRecommendationDetailActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, RecommendationDetailActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void gotoTrendingActivity(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, TrendingActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * postType is used as the request code.
     */
    public static void gotoWishListActivity(Activity activity, Bundle bundle, int postType) {
        Intent intent = new Intent(activity, WishListActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, postType);

    }

    /**
     * The parameter named resultCode is passed as the request code; the launched screen's own
     * result code arrives separately in onActivityResult.
     */
    public static void gotoCollageActivity(Activity activity, Bundle bundle, int resultCode) {
        Intent intent = new Intent(activity, CollageActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void gotoCreateCustomerActivityForResult(Activity activity, int postType) {
        // Delegates with a null bundle, which the overload below turns into an empty one.
        gotoCreateCustomerActivityForResult(activity, null, postType);
    }

    public static void gotoCreateCustomerActivityForResult(Activity activity, Bundle bundle, int postType) {
        Intent intent = new Intent(activity, CreateCustomerActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, postType);
    }

    public static void gotoCustomerDetailActivity(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, CustomerDetailActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The Context is cast to Activity to request a result under the fixed code 4610.
     */
    public static void gotoCustomerSearchActivityForResult(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, MyCustomerSearchActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ((Activity) activity).startActivityForResult(intent, 4610);
    }

    public static void gotoCreateEventActivityForResult(Activity activity, Bundle bundle, int postType) {
        Intent intent = new Intent(activity, CreateEventActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, postType);
    }

    /**
     * Pictures come back under request code 1 and videos under 4, both without clipping, so the
     * caller tells the two results apart by those codes.
     */
    public static void gotoSelectPicturePage(Context ctx, int maxSelectedSize, int selectType) {
        composePostNavToMedia(ctx, maxSelectedSize, 1, false, selectType);
    }

    public static void gotoSelectVideoPage(Context ctx, int maxSelectedSize, int selectType) {
        composePostNavToMedia(ctx, maxSelectedSize, 4, false, selectType);
    }

    /**
     * Sends the selection limit, clip flag and select type to the photo selector; the cast needs
     * ctx to be a BaseActivity, not just any Activity, and the result returns under requestCode.
     */
    public static void composePostNavToMedia(Context ctx, int maxSelectedSize, int requestCode, boolean isNeedClip,
                                             int selectType) {
        Intent intent = new Intent(ctx, ImageSelectorActivity.class);
        intent.putExtra("KEY_MAX_SELECTED_SIZE", maxSelectedSize);
        intent.putExtra("IS_NEED_CLIP", isNeedClip);
        intent.putExtra("SELECT_TYPE", selectType);
        ((BaseActivity) ctx).startActivityForResult(intent, requestCode);
    }

    public static void gotoSelectLanguageActivity(Context activity) {
        activity.startActivity(new Intent(activity, SelectLanguageActivity.class));
    }

    public static void gotoTrendingDetailActivity(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, TrendingDetailActivityNative.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 某些地方需要处理返回之后的动作
     *
     * @param activity
     * @param bundle
     * @param resultCode
     */
    public static void gotoTrendingDetailActivityForResult(Context activity, Bundle bundle, int resultCode) {
        // resultCode is used as the request code.
        Intent intent = new Intent(activity, TrendingDetailActivityNative.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ((Activity) activity).startActivityForResult(intent, resultCode);
    }

    public static void gotoMakeUpDetailActivity(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, MakeUpDetailActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Short form: URL, cover and title plus remainTime under size, started with no result and
     * without the share keys or a start position.
     */
    public static void gotoVideoPlayerActivity(Context activity, String videoUrl, String coverUrl, String title,
                                               int remainTime) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_URL", videoUrl);
        bundle.putString("VIDEO_COVER_URL", coverUrl);
        bundle.putString("VIDEO_TITLE", title);
        bundle.putInt("size", remainTime);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The share title doubles as VIDEO_TITLE, currentSeekPosition goes under
     * VIDEO_INIT_PLAY_POSITION as a long, and the result returns under request code 257.
     */
    public static void gotoVideoPlayerActivity(Context activity, String shareVideoUrl, String videoCoverUrl,
                                               String shareImageUrl, String shareTitle, String shareUrl, String shareText, String articleId,
                                               long currentSeekPosition, int remainTime) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_URL", shareVideoUrl);
        bundle.putString("VIDEO_COVER_URL", videoCoverUrl);
        bundle.putString("VIDEO_TITLE", shareTitle);
        bundle.putString("share_url", shareUrl);
        bundle.putString("share_text", shareText);
        bundle.putString("shareImageUrl", shareImageUrl);
        bundle.putString("articleId", articleId);
        bundle.putLong("VIDEO_INIT_PLAY_POSITION", currentSeekPosition);
        bundle.putInt("size", remainTime);
        intent.putExtras(bundle);
        ((Activity) activity).startActivityForResult(intent, 257);
    }

    /**
     * resultCode is again the request code passed to startActivityForResult.
     */
    public static void gotoMakeUpSaveActivity(Activity activity, Bundle bundle, int resultCode) {
        Intent intent = new Intent(activity, MakeUpSaveActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Unlike most bundle helpers, the bundle goes to putExtras as given, with no empty-bundle
     * substitution.
     */
    public static void composePostNavToPreviewPhoto(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, PreviewPostPhotoActivity.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * Opens MakeUpShowActivity with the bundle as given and no result.
     */
    public static void gotoPhotoShowActivity(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, MakeUpShowActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Opens the same MakeUpShowActivity as gotoPhotoShowActivity, but for a result under 273; the
     * screen can tell the two launches apart only through the bundle contents.
     */
    public static void gotoMusicChooseActivity(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, MakeUpShowActivity.class);
        intent.putExtras(bundle);
        ((Activity) activity).startActivityForResult(intent, 273);
    }

    public static void backToMainActivity(Context ctx) {
        Intent intent = new Intent(ctx, CN_MainActivity.class);
        // CLEAR_TOP finishes every screen above an existing CN_MainActivity in the task instead of
        // stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        ((Activity) ctx).startActivity(intent);
    }

    public static void gotoMyShareActivity(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, MyShareActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * Takes a BaseActivity directly, so unlike the Context-based helpers it needs no cast.
     */
    public static void gotoMyMakeupSharingActivity(BaseActivity ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, MyMakeupSharingActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    public static void gotoLookShareDetailActivity(BaseActivity ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, LookShareDetailActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }
}
