package com.drateno.forgamelib;

public final class R {
	public static final class drawable {
		public static final int yodo1_4_game_logo_replaceyodo1_test = 2130837594;
		public static final int drateno_logo = 2130837595;
		public static final int drateno_logo_custom = 2130837596;
	}
}
