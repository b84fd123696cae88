package com.loopj.android.http;

public final class R {

	public static final class string {

		public static final int app_name = 0x7f08006b;
	}

	public static final class drawable {

		public static final int ic_launcher = 0x7f02027c;
	}

	public static final class raw {

		public static final int client = 0x7f07000d;

		public static final int pelvolix = 0x7f070041;
	}

}
