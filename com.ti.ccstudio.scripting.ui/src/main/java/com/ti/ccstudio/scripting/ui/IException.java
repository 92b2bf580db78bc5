package com.ti.ccstudio.scripting.ui;

/**
 * Defines Scripting exception message constants.
 */
public interface IException {
	/** The current calling method is not supported. */
	String METHOD_NOT_SUPPORTED = "The calling method is not supported.";

	/** The current calling method is not implemented. */
	String METHOD_NOT_IMPLEMENTED = "The calling method is not yet implemented.";

	/** Exception message when a condition times out. */
	String CONDITION_TIME_OUT_EXCEPTION = "Condition time out.";

	/** Exception message when writing to a file fails. */
	String WRITE_FAILED = "Unable to write to the specified file.";

	/** Exception message when a string is not found. */
	String TEXT_NOT_FOUND = "Unable to find the specified text.";

	/** Exception message when a node is not found. */
	String NODE_NOT_FOUND = "Unable to find the specified node.";
}
