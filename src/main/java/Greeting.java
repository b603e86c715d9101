public class Greeting 
{
     // The entry point for our Application.  In Java this
     // is the main() method:
     
     public static void main ( String[] args )
     {
          // Prints one line to standard output.
          System.out.println("Hello, World!");
     }
     
}
