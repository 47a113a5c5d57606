/*
 * These tests run Micro.main on Micro source files written into a temporary folder that JUnit
 * recreates for each test. Most cases run it in-process, capture what it prints, and compare that
 * with the expected symbol table dump, shadow warnings or one-line error messages. The last case
 * starts a separate JVM so it can check the exit status and the output of a failed run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MicroTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * newFile fails if the name already exists in this test's folder, so each test gives its files
     * distinct names. The returned path is passed to main as a command-line argument.
     */
    private String write(String name, String text) throws Exception
    {
        File file = folder.newFile(name);
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file.getPath();
    }

    private String run(String[] args)
    {
        // The original stream is restored in finally so that an exception from main cannot leave
        // later tests printing into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        System.setOut(new PrintStream(bytes, true));
        try
        {
            Micro.main(args);
        }
        finally
        {
            System.setOut(out);
        }

        // Windows line endings are turned into plain newlines so the expected strings can use \n
        // only.
        return bytes.toString().replace("\r\n", "\n");
    }

    @Test
    public void dumpsGlobalsThenEachFunctionWithItsBlocks() throws Exception
    {
        String file = write("full.micro",
            "-- globals, two functions, nested blocks\n"
            + "PROGRAM full\n"
            + "BEGIN\n"
            + "    STRING s := \"hi there\";\n"
            + "    INT a, b;\n"
            + "    FUNCTION INT f (INT n, FLOAT x)\n"
            + "    BEGIN\n"
            + "        FLOAT r;\n"
            + "        r := x * (n + .5) / 2.0 - f(n - 1, x);\n"
            + "        IF (n >= 1)\n"
            + "            INT i;\n"
            + "            WHILE (i != n)\n"
            + "                FLOAT w;\n"
            + "                i := i + 1;\n"
            + "            ENDWHILE\n"
            + "        ELSE\n"
            + "            STRING m := \"neg\";\n"
            + "            WRITE (m);\n"
            + "        ENDIF\n"
            + "        RETURN n;\n"
            + "    END\n"
            + "    FUNCTION VOID main ()\n"
            + "    BEGIN\n"
            + "        READ (a, b);\n"
            + "        WHILE (a < b)\n"
            + "            INT c;\n"
            + "        ENDWHILE\n"
            + "    END\n"
            + "END\n");

        // Blocks are numbered across the whole program in the order they appear, so main's WHILE
        // becomes BLOCK 4 after f's IF, nested WHILE and ELSE. A function with no declarations,
        // such as main, still prints its header. Parameters are listed before locals.
        assertEquals("Symbol table GLOBAL\n"
            + "name s type STRING value \"hi there\"\n"
            + "name a type INT\n"
            + "name b type INT\n"
            + "\nSymbol table f\n"
            + "name n type INT\n"
            + "name x type FLOAT\n"
            + "name r type FLOAT\n"
            + "\nSymbol table BLOCK 1\n"
            + "name i type INT\n"
            + "\nSymbol table BLOCK 2\n"
            + "name w type FLOAT\n"
            + "\nSymbol table BLOCK 3\n"
            + "name m type STRING value \"neg\"\n"
            + "\nSymbol table main\n"
            + "\nSymbol table BLOCK 4\n"
            + "name c type INT\n", run(new String[] {file}));
    }

    @Test
    public void parameterRepeatedAsLocalIsDeclarationError() throws Exception
    {
        String file = write("twice.micro",
            "PROGRAM p\nBEGIN\nFUNCTION VOID f (INT x)\nBEGIN\n    FLOAT x;\nEND\nEND\n");

        assertEquals("DECLARATION ERROR x\n", run(new String[] {file}));
    }

    @Test
    public void blockNameHidingFunctionAndGlobalWarnsOncePerScope() throws Exception
    {
        String file = write("shadow.micro",
            "PROGRAM p\nBEGIN\nINT y;\nFUNCTION VOID f ()\nBEGIN\nINT y;\n"
            + "WHILE (y < 1)\nFLOAT y;\nENDWHILE\nEND\nEND\n");

        // Three warnings are expected: one for f's y hiding the global y, and two for the WHILE
        // block's y, one for each enclosing scope it hides. The warnings are printed before the
        // dump.
        assertTrue(run(new String[] {file}).startsWith(
            "SHADOW WARNING y\nSHADOW WARNING y\nSHADOW WARNING y\nSymbol table GLOBAL\n"));
    }

    @Test
    public void eachErrorPrintsOneLineAndTheNextFileIsStillDumped() throws Exception
    {
        String badChar = write("char.micro", "PROGRAM p\nBEGIN\n    INT # x;\nEND\n");
        String noSemi = write("semi.micro", "PROGRAM p\nBEGIN\n    INT x\n    INT y;\nEND\n");
        String trailing = write("trail.micro", "PROGRAM p\nBEGIN\nEND\nx\n");
        String good = write("good.micro", "PROGRAM p\nBEGIN\nEND\n");

        // Each position is line:column. For example, '#' is at column 9 because it follows four
        // spaces and "INT ". After each of the first three bad files, the run goes on to the next
        // argument.
        assertEquals("line 3:9: unexpected char: '#'\n"
            + "line 4:5: expecting SEMI, found 'INT'\n"
            + "line 4:1: expecting EOF, found 'x'\n"
            + "Symbol table GLOBAL\n", run(new String[] {badChar, noSemi, trailing, good}));
    }

    @Test
    public void missingFileEndsTheRunWithStatusOne() throws Exception
    {
        String good = write("good.micro", "PROGRAM p\nBEGIN\nEND\n");
        // The exit status can only be read from a separate process, so a child JVM runs Micro with
        // this test's class path.
        String java = System.getProperty("java.home")+File.separator+"bin"+File.separator+"java";
        String missing = new File(folder.getRoot(), "none.micro").getPath();
        ProcessBuilder builder = new ProcessBuilder(new String[] {java, "-cp",
            System.getProperty("java.class.path"), "Micro", missing, good});

        // Merging stderr into stdout catches the message whichever stream it is written to.
        builder.redirectErrorStream(true);
        Process process = builder.start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The output is read to its end before waitFor, so the child cannot block on a full pipe.
        for (int c = in.read(); c != -1; c = in.read())
        {
            bytes.write(c);
        }

        assertEquals(1, process.waitFor());
        assertTrue(bytes.toString().startsWith("Fatal IO error:"));
        // The good file comes after the missing one but is never dumped. An IO error ends the run,
        // unlike the syntax errors above.
        assertFalse(bytes.toString().contains("Symbol table"));
    }
}
