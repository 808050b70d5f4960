package com.obteria.cws;

/**
 * This class is used for retrieving statistics and event information 
 */
public class MediaEventData {
    /**
     * There are no setters, so an instance keeps the values passed to its constructor.
     */
    private int size;
    private long result1;
    private long result2;
    private long result3;
    private String string;
   
    /**
     * Constructor
     * 
     * @param _size The size of the event data in bytes
     * @param _result1 The first result
     * @param _result2 The second result 
     * @param _result3 The third result
     * @param _string The string member
     */ 
    public MediaEventData(int _size, long _result1, long _result2, long _result3, String _string) {
        // size is stored as given; nothing checks it against the string or the result fields.
        size = _size;
        result1 = _result1;
        result2 = _result2;
        result3 = _result3;
        string = _string;
    }

    /**
     * Gets the first result
     * 
     * @return The first result
     */
    public long getResult1(){
        return result1;
    }
       
    /**
     * Gets the second result 
     * 
     * @return The second result 
     */
    public long getResult2(){
        return result2;
    }
       
    /**
     * Gets the third result
     * 
     * @return The third result
     */
    public long getResult3(){
        return result3;
    }
       
         
    /**
     * Gets the size of the event data in bytes
     * 
     * @return The size of the event data in bytes
     */
    public int getSize(){
        return size;
    }
    
    /**
     * Gets the string member
     * 
     * @return The string member
     */
    public String getString(){
        return string;
    }
}
