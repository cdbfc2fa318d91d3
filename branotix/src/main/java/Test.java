/**
 * Prints a fixed greeting to standard output when run as a program.
 */
public class Test
{
    public static void main( String[] args )
    {
        System.out.println( "hello" );
    }
}
