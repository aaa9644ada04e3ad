/*
 * Collects question records from an XML parse into parallel static lists, one per element name, so
 * index i in each list belongs to the i-th question ID. setExtractedString is the entry point:
 * each call passes one piece of element text with its element name and routes the piece to the
 * matching list. For most fields, pieces of the same question are joined into one entry. The lists
 * are public and static, so every instance writes into the same lists and other classes read them
 * directly.
 */
package com.cylator.popculture2010;

import java.util.ArrayList;

/*   This is used to set and get the data for the extractedString and extractedInt
 * 
 *               extractedString: it is the string data of the xml element
 *  extractedInt: it is the integer data of the xml element
 */

public class GameScreen_ParsingXMLDataSet {

      /**
       * Keeps the last piece passed to setExtractedString, including an empty one.
       */
      private String extractedString = null; 
      private int extractedInt=0;
      /**
       * Decides, together with the list's size, whether a new entry is accepted into the ID list
       * and into the Type1 to Current lists.
       */
      private int rowIDArraySize;
      /**
       * The ID count after the current call, used as the target length by the lists that join
       * pieces.
       */
      private int questionIDArraySize;
      
     public static ArrayList<String> questionIDArray = new ArrayList<String>();
     public static ArrayList<String> questionArray = new ArrayList<String>();
  
     public static ArrayList<String> choiceAArray = new ArrayList<String>();
     public static ArrayList<String> choiceBArray = new ArrayList<String>();
     public static ArrayList<String> choiceCArray = new ArrayList<String>();
     public static ArrayList<String> choiceDArray = new ArrayList<String>();
     public static ArrayList<String> levelArray = new ArrayList<String>();
     public static ArrayList<String> decadeArray = new ArrayList<String>();
     public static ArrayList<String> genreArray = new ArrayList<String>();
     public static ArrayList<Integer> rowIDArray = new ArrayList<Integer>();
     public static ArrayList<String> type1Array = new ArrayList<String>();
     public static ArrayList<String> type2Array = new ArrayList<String>();
     public static ArrayList<String> yearArray = new ArrayList<String>();
     public static ArrayList<String> decade2Array = new ArrayList<String>();
     public static ArrayList<String> decade3Array = new ArrayList<String>();
     public static ArrayList<String> decade4Array = new ArrayList<String>();
     public static ArrayList<String> decade5Array = new ArrayList<String>();
     public static ArrayList<String> currentArray = new ArrayList<String>();


	 public String getExtractedString(){
			 return extractedString;
	}
    
	 /**
	  * An empty piece leaves every list unchanged but is still stored in the field at the end.
	  * item must match an element name exactly, case included; a name that matches no branch
	  * changes nothing.
	  */
	 public void setExtractedString(String extractedString, String item){
		 if (extractedString.length() > 0) {
			
			 /*
			  *   A new ID is only added while the ID list is empty or
			  *   has reached rowIDArraySize
			  */
			 
			    if (item.compareTo("ID") == 0){
			    	
					    	if (questionIDArray.size() == 0
				       		|| questionIDArray.size() >= rowIDArraySize){
						    	
				       		questionIDArray.add(extractedString);
					    	
				       		}
			    	}
				    
			    // Recomputed on every call, not only for IDs, so the joining checks below compare
			    // against the current ID count.
			    questionIDArraySize=questionIDArray.size();
   	 
	   	   
		    // text split over several chunks is appended to the current entry
		    if (item.compareTo("Question") == 0){
		        // Example: with IDs "7" and "8" and one stored question, sizes 1 and 2 differ, so
		        // the piece starts a new entry; the next question piece finds 2 equal to 2 and is
		        // appended to entry 1.
		        int questionArraySize=questionArray.size();
		        if(questionArraySize == questionIDArraySize){
		        	  questionArray.set(questionArraySize-1, questionArray.get(questionArraySize-1) + extractedString);
		        }
		        else{
		        	questionArray.add(extractedString);		        	
		        }
		    }

			
		    // Each choice, Level, Decade and Genre field follows the same rule: a new entry until
		    // its list matches the ID count, then pieces are appended to the last entry.
		    if (item.compareTo("ChoiceA") == 0){
		        int choiceAArraySize=choiceAArray.size();
		        if(choiceAArraySize == questionIDArraySize){
		        	  choiceAArray.set(choiceAArraySize-1, choiceAArray.get(choiceAArraySize-1) + extractedString);
		        }
		        else{
		        	choiceAArray.add(extractedString);		        	
		        }
		    }
			
		    if (item.compareTo("ChoiceB") == 0){
		        int choiceBArraySize=choiceBArray.size();
		        if(choiceBArraySize == questionIDArraySize){
		        	  choiceBArray.set(choiceBArraySize-1, choiceBArray.get(choiceBArraySize-1) + extractedString);
		        }
		        else{
		        	choiceBArray.add(extractedString);		        	
		        }
		    }
			
		    if (item.compareTo("ChoiceC") == 0){
		        int choiceCArraySize=choiceCArray.size();
		        if(choiceCArraySize == questionIDArraySize){
		        	  choiceCArray.set(choiceCArraySize-1, choiceCArray.get(choiceCArraySize-1) + extractedString);
		        }
		        else{
		        	choiceCArray.add(extractedString);		        	
		        }
			
		    }
		    
		    if (item.compareTo("ChoiceD") == 0){
		        int choiceDArraySize=choiceDArray.size();
		        if(choiceDArraySize == questionIDArraySize){
		        	  choiceDArray.set(choiceDArraySize-1, choiceDArray.get(choiceDArraySize-1) + extractedString);
		        }
		        else{
		        	choiceDArray.add(extractedString);		        	
		        }
			
		    }
		    
		    if (item.compareTo("Level") == 0){
		        int levelArraySize=levelArray.size();
		        if(levelArraySize == questionIDArraySize){
		        	  levelArray.set(levelArraySize-1, levelArray.get(levelArraySize-1) + extractedString);
		        }
		        else{
		        	levelArray.add(extractedString);		        	
		        }
			
		    }

		    if (item.compareTo("Decade") == 0){
		        int decadeArraySize=decadeArray.size();
		        if(decadeArraySize == questionIDArraySize){
		        	  decadeArray.set(decadeArraySize-1, decadeArray.get(decadeArraySize-1) + extractedString);
		        }
		        else{
		        	decadeArray.add(extractedString);		        	
		        }
			
		    }

		    if (item.compareTo("Genre") == 0){
		        int genreArraySize=genreArray.size();
		        if(genreArraySize == questionIDArraySize){
		        	  genreArray.set(genreArraySize-1, genreArray.get(genreArraySize-1) + extractedString);
		        }
		        else{
		        	genreArray.add(extractedString);		        	
		        }
			
		    }
		    
			 // Type1 through Current never join pieces: each piece that passes the size gate
			 // becomes its own entry, and any other piece is dropped.
			 if (item.compareTo("Type1") == 0
			    		&& (type1Array.size()==0 
			    		|| type1Array.size()>=rowIDArraySize)){
		      
		        	type1Array.add(extractedString);		        	
		        }

			 if (item.compareTo("Type2") == 0
			    		&& (type2Array.size()==0 
			    		|| type2Array.size()>=rowIDArraySize)){
		        
		        	type2Array.add(extractedString);		        	
		        }

			 if (item.compareTo("Year") == 0
			    		&& (yearArray.size()==0 
			    		|| yearArray.size()>=rowIDArraySize)){
		        
		        	yearArray.add(extractedString);		        	
		        }

			 if (item.compareTo("Decade2") == 0
			    		&& (decade2Array.size()==0 
			    		|| decade2Array.size()>=rowIDArraySize)){
		        
		        	decade2Array.add(extractedString);		        	
		        }

			 if (item.compareTo("Decade3") == 0
				    		&& (decade3Array.size()==0 
				    		|| decade3Array.size()>=rowIDArraySize)){
			        
			        	decade3Array.add(extractedString);		        	
			        }

			 if (item.compareTo("Decade4") == 0
				    		&& (decade4Array.size()==0 
					    		|| decade4Array.size()>=rowIDArraySize)){
				        
				        	decade4Array.add(extractedString);		        	
				        }
	 
			 if (item.compareTo("Decade5") == 0
				    		&& (decade5Array.size()==0 
				    		|| decade5Array.size()>=rowIDArraySize)){
			        
			        	decade5Array.add(extractedString);		        	
			        }

			 if (item.compareTo("Current") == 0
				    		&& (currentArray.size()==0 
				    		|| currentArray.size()>=rowIDArraySize)){
			        
			        	currentArray.add(extractedString);		        	
			        }

		   
		  }	      
         	// Stored after the lists are updated, whatever the item name.
         	this.extractedString = extractedString;    
         
	 }
	 
	 public int getExtractedInt(){
		    return extractedInt;
	}

	/**
	 * Shows the last stored text and extractedInt on two lines.
	 */
	public String toString(){	
		return "ExtractedString dd= " + extractedString + "\n" + "ExtractedInt dd= " + extractedInt ;
	}
}
