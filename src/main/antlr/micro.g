header
{
    import java.io.PrintWriter;
}

/**
 * Builds the GLOBAL table while it parses. Every RecognitionException, a syntax error or the
 * DECLARATION ERROR from Scope.define, leaves parse and reaches Micro.
 */
class SymbolTableParser extends Parser;

options
{
    defaultErrorHandler = false;
}

tokens
{
    PROGRAM = "PROGRAM";
    BEGIN = "BEGIN";
    END = "END";
    FUNCTION = "FUNCTION";
    READ = "READ";
    WRITE = "WRITE";
    IF = "IF";
    ELSE = "ELSE";
    ENDIF = "ENDIF";
    WHILE = "WHILE";
    ENDWHILE = "ENDWHILE";
    RETURN = "RETURN";
    INT = "INT";
    VOID = "VOID";
    STRING = "STRING";
    FLOAT = "FLOAT";
    FLOATLITERAL;
}

{
    private SymbolTable table = new SymbolTable("GLOBAL");
    private int blocks = 0;

    public final SymbolTable getTable()
    {
        return this.table;
    }
}

parse[PrintWriter writer]
    : PROGRAM ID BEGIN decls[table, writer] (function[writer])* END
    ;

finish
    : EOF
    ;

decls[Scope scope, PrintWriter writer]
{
    String type;
}
    : ( STRING name:ID ASSIGN value:STRINGLITERAL SEMI
        {
            scope.define(new Symbol(name.getText(), "STRING", value.getText()), writer);
        }
      | type=type variable[scope, type, writer] (COMMA variable[scope, type, writer])* SEMI
      )*
    ;

variable[Scope scope, String type, PrintWriter writer]
    : name:ID
        {
            scope.define(new Symbol(name.getText(), type), writer);
        }
    ;

type returns [String name]
{
    name = LT(1).getText();
}
    : INT
    | FLOAT
    ;

/**
 * Parameters and locals share the function's scope, so a local may not repeat a parameter.
 */
function[PrintWriter writer]
{
    ModuleScope scope;
}
    : FUNCTION (type | VOID) name:ID
        {
            scope = new ModuleScope(name.getText(), table);
            table.addScope(scope);
        }
      LPAREN (parameter[scope, writer] (COMMA parameter[scope, writer])*)? RPAREN
      BEGIN decls[scope, writer] statements[scope, writer] END
    ;

parameter[Scope scope, PrintWriter writer]
{
    String type;
}
    : type=type variable[scope, type, writer]
    ;

statements[CompositeScope scope, PrintWriter writer]
    : ( ID ASSIGN expr SEMI
      | (READ | WRITE) LPAREN ID (COMMA ID)* RPAREN SEMI
      | RETURN expr SEMI
      | IF LPAREN cond RPAREN block[scope, writer] (ELSE block[scope, writer])? ENDIF
      | WHILE LPAREN cond RPAREN block[scope, writer] ENDWHILE
      )*
    ;

/**
 * Blocks are numbered in source order over the whole program, whatever scope holds them.
 */
block[CompositeScope parent, PrintWriter writer]
{
    CompositeScope scope = new CompositeScope("BLOCK "+(++blocks), parent);
    parent.addChild(scope);
}
    : decls[scope, writer] statements[scope, writer]
    ;

cond
    : expr (EQUAL | NOTEQUAL | LESS | GREATER | LESSEQUAL | GREATEREQUAL) expr
    ;

expr
    : term ((PLUS | MINUS) term)*
    ;

term
    : factor ((STAR | SLASH) factor)*
    ;

factor
    : LPAREN expr RPAREN
    | ID (LPAREN (expr (COMMA expr)*)? RPAREN)?
    | INTLITERAL
    | FLOATLITERAL
    ;

class ObjectFileReader extends Lexer;

options
{
    k = 2;
    charVocabulary = '\u0000'..'\u00FF';
    testLiterals = false;
    defaultErrorHandler = false;
}

{
    /**
     * Looks ahead to the end of the file, so the whole file is in the input buffer before
     * parsing starts. An IO error ends the run, as a missing file does in Micro.
     */
    public final void read()
    {
        int i = 1;

        try
        {
            while (LA(i) != EOF_CHAR)
            {
                i++;
            }
        }
        catch (CharStreamException e)
        {
            System.err.println("Fatal IO error:\n"+e);
            System.exit(1);
        }
    }
}

WS
    : ( ' ' | '\t' | '\r' | '\n' { newline(); } )
        {
            $setType(Token.SKIP);
        }
    ;

COMMENT
    : "--" (~'\n')*
        {
            $setType(Token.SKIP);
        }
    ;

ID
    options
    {
        testLiterals = true;
    }
    : LETTER (LETTER | DIGIT)*
    ;

INTLITERAL
    : (DIGIT)+ ('.' (DIGIT)+ { $setType(FLOATLITERAL); })?
    | '.' (DIGIT)+ { $setType(FLOATLITERAL); }
    ;

STRINGLITERAL
    : '"' (~'"')* '"'
    ;

protected LETTER
    : 'a'..'z' | 'A'..'Z'
    ;

protected DIGIT
    : '0'..'9'
    ;

ASSIGN : ":=" ;
PLUS : '+' ;
MINUS : '-' ;
STAR : '*' ;
SLASH : '/' ;
EQUAL : '=' ;
NOTEQUAL : "!=" ;
LESS : '<' ;
GREATER : '>' ;
LESSEQUAL : "<=" ;
GREATEREQUAL : ">=" ;
LPAREN : '(' ;
RPAREN : ')' ;
SEMI : ';' ;
COMMA : ',' ;
