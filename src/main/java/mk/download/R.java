package mk.download;

public final class R {
	private R() {
	}

	public static final class xml {
		private xml() {
		}

		public static final int file_paths = 0x7f130000;
	}

	public static final class style {
		private style() {
		}

		public static final int vupdate_PopupDialog = 0x7f11021d;
	}

	public static final class string {
		private string() {
		}

		public static final int apk_cancle_btn_txt = 0x7f100054;
		public static final int apk_delete_success_tips = 0x7f100055;
		public static final int apk_download_loading_fail_tips = 0x7f100056;
		public static final int apk_download_loading_success_tips = 0x7f100057;
		public static final int apk_download_loading_tips = 0x7f100058;
		public static final int apk_download_success_install_tips = 0x7f100059;
		public static final int apk_install_tips = 0x7f10005a;
		public static final int apk_reload_tips = 0x7f10005b;
		public static final int apk_sure_btn_txt = 0x7f10005c;
		public static final int apk_url_error_tips = 0x7f10005d;
		public static final int apk_wifi_connect_error_tips = 0x7f10005e;
		public static final int app_update_available = 0x7f100063;
		public static final int app_update_cancel = 0x7f100064;
		public static final int app_update_forbidden = 0x7f100065;
		public static final int app_update_forbidden_des = 0x7f100066;
		public static final int app_update_title = 0x7f100067;
	}

	public static final class layout {
		private layout() {
		}

		public static final int dialog_common = 0x7f0c006c;
		public static final int layout_download_pop = 0x7f0c00a4;
	}

	public static final class id {
		private id() {
		}

		public static final int btn_cancel = 0x7f090056;
		public static final int btn_confirm = 0x7f09005b;
		/**
		 * 对话框按钮分割线
		 * <p>
		 * 对话框按钮分割线
		 * </p>
		 */

		public static final int dialog_btn_line = 0x7f0900c6;
		public static final int install = 0x7f09017b;
		public static final int layout_customer = 0x7f0901a0;
		public static final int progressBar = 0x7f090230;
		public static final int retry = 0x7f090263;
		/**
		 * 对话框标题
		 * <p>
		 * 对话框标题
		 * </p>
		 */

		public static final int title = 0x7f0902d8;
		public static final int txt_content = 0x7f09033a;
		public static final int txt_title = 0x7f090347;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int bg_edittext = 0x7f080067;
		public static final int popup_dialog_left_btn_bg = 0x7f080103;
		public static final int popup_dialog_right_btn_bg = 0x7f080104;
		public static final int popup_dialog_title_bg = 0x7f080105;
		public static final int popup_dialog_white_bg = 0x7f080106;
		public static final int popup_dialog_white_bottom_radius_bg = 0x7f080107;
	}

	public static final class dimen {
		private dimen() {
		}

		/**
		 * 常用尺寸
		 * <p>
		 * 常用尺寸
		 * </p>
		 */

		public static final int dialog_big_margin = 0x7f070099;
		/**
		 * 最常用的内外边距(英文:huge 大 large 较大,normal正常,middle中等 small 较小 tiny 很小)
		 * <p>
		 * 最常用的内外边距(英文:huge 大 large 较大,normal正常,middle中等 small 较小 tiny 很小)
		 * </p>
		 */

		public static final int dialog_big_padding = 0x7f07009a;
		/**
		 * 对话框内容按钮字体大小
		 * <p>
		 * 对话框内容按钮字体大小
		 * </p>
		 */

		public static final int dialog_btn_font_size = 0x7f07009b;
		/**
		 * 对话框内容字体大小
		 * <p>
		 * 对话框内容字体大小
		 * </p>
		 */

		public static final int dialog_content_font_size = 0x7f07009c;
		/**
		 * 对话框弧度
		 * <p>
		 * 对话框弧度
		 * </p>
		 */

		public static final int dialog_corner = 0x7f07009d;
		public static final int dialog_huge_margin = 0x7f07009e;
		public static final int dialog_huge_padding = 0x7f07009f;
		public static final int dialog_middle_margin = 0x7f0700a0;
		public static final int dialog_middle_padding = 0x7f0700a1;
		/**
		 * 对话框左右内边距
		 * <p>
		 * 对话框左右内边距
		 * </p>
		 */

		public static final int dialog_padding_border = 0x7f0700a2;
		/**
		 * 对话框标题高度
		 * <p>
		 * 对话框标题高度
		 * </p>
		 */

		public static final int dialog_small_title_height = 0x7f0700a3;
		/**
		 * 对话框标题字体大小
		 * <p>
		 * 对话框标题字体大小
		 * </p>
		 */

		public static final int dialog_title_font_size = 0x7f0700a4;
		/**
		 * 对话框标题高度
		 * <p>
		 * 对话框标题高度
		 * </p>
		 */

		public static final int dialog_title_height = 0x7f0700a5;
	}

	public static final class color {
		private color() {
		}

		/**
		 * 对话框内容字体颜色
		 * <p>
		 * 对话框内容字体颜色
		 * </p>
		 */

		public static final int dialog_content_font_color = 0x7f060074;
		/**
		 * 左侧按钮字体颜色
		 * <p>
		 * 左侧按钮字体颜色
		 * </p>
		 */

		public static final int dialog_left_btn_font_color = 0x7f060075;
		/**
		 * 右侧按钮字体颜色
		 * <p>
		 * 右侧按钮字体颜色
		 * </p>
		 */

		public static final int dialog_right_btn_font_color = 0x7f060076;
		/**
		 * 对话框标题字体颜色
		 * <p>
		 * 对话框标题字体颜色
		 * </p>
		 */

		public static final int dialog_title_font_color = 0x7f060077;
		/**
		 * 版本更新相关颜色
		 * <p>
		 * 版本更新相关颜色
		 * </p>
		 */

		public static final int popup_dialog_title_bg_color = 0x7f0600c9;
	}
}
