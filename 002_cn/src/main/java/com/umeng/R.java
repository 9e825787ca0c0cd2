package com.umeng;

public final class R {
	
	private R() {
	}
	
	public static final class id {
		
		private id() {
		}
		
		public static final int progress_bar_parent = 2131362342;
		
		public static final int root = 2131362358;
		
		public static final int socialize_image_view = 2131362409;
		
		public static final int socialize_text_view = 2131362410;
		
		public static final int umeng_back = 2131362673;
		
		public static final int umeng_del = 2131362674;
		
		public static final int umeng_image_edge = 2131362675;
		
		public static final int umeng_share_btn = 2131362676;
		
		public static final int umeng_share_icon = 2131362677;
		
		public static final int umeng_socialize_follow = 2131362678;
		
		public static final int umeng_socialize_follow_check = 2131362679;
		
		public static final int umeng_socialize_share_bottom_area = 2131362680;
		
		public static final int umeng_socialize_share_edittext = 2131362681;
		
		public static final int umeng_socialize_share_titlebar = 2131362682;
		
		public static final int umeng_socialize_share_word_num = 2131362683;
		
		public static final int umeng_socialize_titlebar = 2131362684;
		
		public static final int umeng_title = 2131362685;
		
		public static final int umeng_web_title = 2131362686;
		
		public static final int webView = 2131362700;
		
	}
	
	public static final class layout {
		
		private layout() {
		}
		
		public static final int socialize_share_menu_item = 2131558565;
		
		public static final int umeng_socialize_oauth_dialog = 2131558583;
		
		public static final int umeng_socialize_share = 2131558584;
		
	}
	
	public static final class drawable {
		
		private drawable() {
		}
		
		public static final int umeng_socialize_back_icon = 2131231065;
		
		public static final int umeng_socialize_btn_bg = 2131231066;
		
		public static final int umeng_socialize_copy = 2131231067;
		
		public static final int umeng_socialize_copyurl = 2131231068;
		
		public static final int umeng_socialize_delete = 2131231069;
		
		public static final int umeng_socialize_edit_bg = 2131231070;
		
		public static final int umeng_socialize_menu_default = 2131231072;
		
		public static final int umeng_socialize_more = 2131231073;
		
		public static final int umeng_socialize_share_music = 2131231076;
		
		public static final int umeng_socialize_share_video = 2131231077;
		
		public static final int umeng_socialize_share_web = 2131231078;
		
	}
	
	public static final class style {
		
		private style() {
		}
		
		public static final int Theme_UMDefault = 2131820968;
		
		public static final int umeng_socialize_popup_dialog = 2131821115;
		
	}
	
	public static final class string {
		
		private string() {
		}
		
		public static final int app_name = 2131755036;
		
		public static final int umeng_socialize_sharetodouban = 2131755434;
		
		public static final int umeng_socialize_sharetolinkin = 2131755435;
		
		public static final int umeng_socialize_sharetorenren = 2131755436;
		
		public static final int umeng_socialize_sharetosina = 2131755437;
		
		public static final int umeng_socialize_sharetotencent = 2131755438;
		
		public static final int umeng_socialize_sharetotwitter = 2131755439;
		
	}
	
}
