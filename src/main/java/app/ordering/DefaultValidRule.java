/*
 * Base for OrderedItem subclasses that always report themselves as preferred.
 */
package app.ordering;

public abstract class DefaultValidRule extends OrderedItem {

    @Override
    public boolean isPreferred()
    {
        return true;
    }
}
