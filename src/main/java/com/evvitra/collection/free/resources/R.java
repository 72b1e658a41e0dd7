package com.evvitra.collection.free.resources;

public final class R {

	public static final class raw {
		public static final int boing = 0x7f0b0000;
	}

	public static final class drawable {
		public static final int homemore_freecell = 0x7f060030;
		public static final int homepop_daily = 0x7f060031;
		public static final int homepop_theme = 0x7f060032;
		public static final int notify_icon_small = 0x7f060040;
	}
}
