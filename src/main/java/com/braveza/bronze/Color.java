/*
 * Fixed opaque colors packed as ARGB ints with alpha 0xFF, the same int form applied as progress
 * color filters.
 */
package com.braveza.bronze;

public class Color {
	public static int colorRed = 0xFFFF0000;
	public static int colorGreen = 0xFF00C400;
	public static int colorBlue = 0xFF0000FF;
	public static int colorYellow = 0xFFFFFF00;
	public static int colorCyan = 0xFF00FFFF;
	public static int colorMagenta = 0xFF5E2D79;
	public static int colorBlack = 0xFF000000;
	public static int colorOrange = 0xFFEF7F1A;
	public static int colorPurple = 0xFFAE4A84;
}
