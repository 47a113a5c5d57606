/**
 * An identifier entry with a fixed name and value and a changeable type. Two symbols are equal
 * when their names match, whatever their type or value, which is how sets detect duplicates and
 * shadowing. toString shows the value only when the type is String in any letter case, and clone
 * builds a fresh symbol.
 */
public final class Symbol implements Cloneable
{
    private String name = "";
    private String type = "";
    private String value = "";

    public Symbol(String name, String type)
    {
        this.name = name;
        this.type = type;
    }

    public Symbol(String name, String type, String value)
    {
        this(name, type);
        this.value = value;
    }

    public final Object clone()
    {
        return new Symbol(this.name, this.type, this.value);
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getType()
    {
        return this.type;
    }

    public final void setType(String type)
    {
        this.type = type;
    }

    public final String toString()
    {
        if (type.equalsIgnoreCase("String"))
        {
            return ("name "+name+" type "+type+" value "+value);
        }

        else
        {
            return ("name "+name+" type "+type);
        }
    }

    public final boolean equals(Object secondSymbol)
    {
        if ((secondSymbol != null) && (secondSymbol instanceof Symbol))
        {
            String secondName = ((Symbol) secondSymbol).name;

            if (name.equals(secondName))
            {
                return true;
            }
        }

        return false;
    }
}
