package org.talvitia.openal;

public final class R {
	private R() {}

	public static final class drawable {
		private drawable() {}
		public static int ic_launcher = 0x7f08012a;
	}

	public static final class layout {
		private layout() {}
		public static int main = 0x7f0d0090;
	}

	public static final class string {
		private string() {}
		public static int app_name = 0x7f10001d;
		public static int hello = 0x7f1000c7;
	}
}
