/*
 * Holds one list entry: name is the part before the slash, description the part after it.
 */
package com.selletec.mycar.language;

public class LanguageItem {
	public String name;
	public String description;
}
