/*
 * A scope that also keeps an ordered list of child scopes, adopting each added child and handing
 * out cloned copies, so callers can walk the tree without touching the stored children.
 */
import java.util.Vector;

public class CompositeScope extends Scope
{
    private Vector children;

    public CompositeScope(String name, Scope parent)
    {
        super(name, parent);
        children = new Vector();
    }

    public final void addChild(Scope child)
    {
        // A child already in the list is skipped. The child must already have a non-null parent,
        // because getParent() is dereferenced.
        if (!children.contains(child))
        {
            children.add(child);

            if (!child.getParent().equals(this))
            {
                child.setParent(this);
            }
        }
    }

    public final Scope[] getChildren()
    {
        Scope[] list = new Scope[children.size()];
        
        for (int i = 0; i < children.size(); i++)
        {
            list[i] = (Scope) ((Scope) children.elementAt(i)).clone();
        }
        
        return list;
    }

    public Object clone()
    {
        return super.clone();
    }
}
