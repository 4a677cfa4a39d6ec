package obvevan.kalendar.calendar.calc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TextIo
{

    /*
     * read complete stream as a String and return it string.
     * return empty string if the stream can't be closed.
     */
    public static String readStream(InputStream inputStream) {
        // readLine strips line terminators and nothing is added back, so the lines come out
        // concatenated.
        final StringBuilder str = new StringBuilder();
        BufferedReader reader = null;
        String line;
        try {
            // Decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while ( (line = reader.readLine()) != null) {
                str.append(line);
            }
        } catch(IOException e) {
            // keep what was read so far
        }finally{
            try{
                if(reader != null){
                    reader.close();
                }
            }catch (IOException e){
                // do nothing
            }
        }

        // The stream is closed again after the reader. A failure here throws away everything read
        // and returns an empty string.
        try {
            inputStream.close();
        } catch (IOException e) {
            return "";
        }
        return str.toString();
    }


    /**
     * read all lines from given text file and return those lines as ArrayList of string.
     * return the lines read so far if the file can't be read.
     *
     */
    public static ArrayList<String> readAssetLines(final Context context, final String filename)
    {
        ArrayList<String> list = new ArrayList<String>();
        BufferedReader reader = null;
        String line;
        try{
            // A missing asset or read error yields the lines read so far, possibly an empty list.
            reader = new BufferedReader(new InputStreamReader( context.getAssets().open(filename)));

            while((line = reader.readLine()) != null){
                list.add(line);
            }

        }catch(IOException e){
            // do nothing
        }
        finally{
            try{
                if(reader != null){
                    reader.close();
                }
            }catch (IOException e){
                // do nothing
            }
        }

        return list;
    }
}
