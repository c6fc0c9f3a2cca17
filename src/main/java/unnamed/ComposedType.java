/*
 * Generic marker interface that combines BaseType and TypeTrait and adds no members.
 */
package unnamed;

public interface ComposedType<T> extends BaseType, TypeTrait
{
}
