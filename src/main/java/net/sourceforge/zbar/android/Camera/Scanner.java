package net.sourceforge.zbar.android.Camera;

// The barcode scanner: the app uses only the code that BCC sets.
public class Scanner {
	public static String AP_CODE;
}
