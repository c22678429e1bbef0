package com.talnevik.framwork;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static int ic_launcher = 0x7f020000;
	}

	public static final class id {
		public static int btn_reload = 0x7f060005;
		public static int fl_reload = 0x7f060004;
		public static int iv_loading = 0x7f060002;
		public static int pb_reload = 0x7f060006;
		public static int rl_content = 0x7f060000;
		public static int rl_loading = 0x7f060001;
		public static int tv_desc = 0x7f060003;
	}

	public static final class layout {
		public static int layout_loading = 0x7f030000;
	}

	public static final class string {
		public static int app_name = 0x7f040000;
	}

	public static final class style {
		public static int AppBaseTheme = 0x7f050000;

		public static int AppTheme = 0x7f050001;
	}
}
