package com.ti.ccstudio.scripting.ui;

/**
 * UI scripting constants.
 * 
 */
public interface IUIScriptingConstants {
	/**
	 * String that ensures that the subsequent string is interpreted as a
	 * regular expression.
	 */
	String REGEX = "<regexp>";

	/**
	 * String that ensures that the subsequent string is interpreted as a
	 * forward slash.
	 */
	String FS = "<fs>";

	/** The C6000 ISA. */
	String ISA_C6000 = "C6000";

	/** The C5500 ISA. */
	String ISA_C5500 = "C5500";

	/** The TMS470 ISA. */
	String ISA_TMS470 = "TMS470";
}
