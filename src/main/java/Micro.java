/*
 * Command-line tool that, for each file argument, reads an object file, parses its symbol table
 * and prints the symbols of each scope to standard output. main calls dumpFile once per file.
 * dumpFile prints the global symbols, then dumpScope recurses depth-first through the module
 * scopes and their children.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

public class Micro
{
    public static void main(String args[])
    {
        PrintWriter writer;
        File file;

        for (int i = 0; i < args.length; i++)
        {
            writer = new PrintWriter(System.out);

            file = new File(args[i]);

            dumpFile(file, writer);
            // flush rather than close, so System.out stays open for the next file
            writer.flush();
        }
    }

    private static void dumpFile(File file, PrintWriter writer)
    {
        DataInputStream dis = null;
        Symbol[] symbols = null;
        ModuleScope[] scopes = null;
        ObjectFileReader reader = null;

        try
        {
            dis = new DataInputStream(new FileInputStream(file));
        }
        catch (FileNotFoundException e)
        {
            System.err.println("Fatal IO error:\n"+e);
            // A missing file ends the whole run with status 1, so later arguments are never
            // processed.
            System.exit(1);
        }

        reader = new ObjectFileReader(dis);
        reader.read();

        SymbolTableParser parser;

        try
        {
            parser = new SymbolTableParser(reader);
            // The parser is given the same writer, so anything it prints appears before the table
            // dump.
            parser.parse(writer);  
            parser.finish();

            // parsing complete, symbol table created

            SymbolTable table = parser.getTable();
            writer.println("Symbol table GLOBAL");

            // dump the GLOBAL scope symbols
            symbols = table.getSymbols();
            for (int i = 0; i < symbols.length; i++)
            {
                writer.println(symbols[i]);
            }

            // dump the module scopes
            scopes = table.getScopes();
            for (int i = 0; i < scopes.length; i++)
            {
                dumpScope(scopes[i], writer);
            }
        }
        catch (Exception e)
        {
            // Any failure in parsing or dumping is printed on the writer as text, and main still
            // goes on to the next file.
            writer.println(e.toString().trim());
        }
        finally
        {
            try
            {
                // Failures while closing are ignored.
                dis.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    private static void dumpScope(Scope scope, PrintWriter writer)
    {
        // Each scope header is preceded by a blank line. Children print after their parent's own
        // symbols, which gives a pre-order listing.
        writer.println("\nSymbol table "+scope.getName());
        Symbol[] symbols = scope.getSymbols();
        for (int i = 0; i < symbols.length; i++)
        {
            writer.println(symbols[i]);
        }

        if (scope instanceof CompositeScope)
        {
            Scope[] children = ((CompositeScope) scope).getChildren();
            for (int i = 0; i < children.length; i++)
            {
                dumpScope(children[i], writer);
            }
        }
    }
}
