/*
 * Plain public-field holder for a title, a label and an integer value.
 */
package org.cyritra.bloc.model;

public class ConfigItem {
	public String title;
	public String label;
	public int value;
}
