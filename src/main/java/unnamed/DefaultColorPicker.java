/*
 * Subclasses ColorPicker without adding or overriding any members.
 */
package unnamed;

public class DefaultColorPicker extends ColorPicker
{
}
