package com.cisco.appuser.ui;

import com.cisco.appuser.text.resources.AppUserRB;
import com.cisco.text.LocaleFormat;
import com.cisco.util.ResourceBundle;
import com.cisco.util.StreamBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppUserUIBuilder {
	private static final String HTML_EXTENSION = ".html";

  /**
   *  Return the page for the specified html page in the right language
   */
    public String getPage(String htmlName, String languages, String charsets) {
    	// An empty string is returned when the page or bundle can't be loaded, so callers never
    	// see an exception.
    	String htmlString="";
        StreamBundle sBundle=null;
        BufferedReader bReader=null;
        ResourceBundle rBundle=null;
        
        Locale locale = null;
        TextSubstitutionFilterReader	reader = null;
        
	    try {
	        sBundle = StreamBundle.getBundle(
	    		htmlName,
	            HTML_EXTENSION,
	            languages,
	            charsets
	        );
	        // The locale and charset are chosen by StreamBundle from the languages and charsets
	        // lists passed in.
	        bReader = new BufferedReader(new InputStreamReader(sBundle));
    	    locale = sBundle.getLocale();
    	    rBundle = ResourceBundle.getBundle(AppUserRB.class.getName(), languages, charsets);
      	    // Passing false means unknown tags are kept in the page as "%tag%" rather than raising
      	    // an error.
      	    reader = new TextSubstitutionFilterReader(bReader, rBundle, false);
    	    
    	    htmlString = read(reader); 
	    }
	    catch (Exception e) {
			e.printStackTrace();
			htmlString="";
		}
	    finally {
	    	// Closing the bundle releases the template's file handle, which the readers over it share.
	    	try {
	    		if (sBundle != null)
	    			sBundle.close();
	    	}
	    	catch (IOException e) {
	    		e.printStackTrace();
	    	}
	    }
	return htmlString;
	}  

   /**
   *  Return the dir for the specified help in the right language. Note that the
   *  return value is not the physical dir, but the mapping to the html request.
   *  E.g for a file in en_US/help, we will return en_US/help
   */
  public String getHelpFile(String instPath, String fN, String locs) {
  
  	String lookup = null;
  	Locale loc;

	// Only the part before the first ';' is kept, so for "en_US,fr;q=0.5" only "en_US,fr" is
	// parsed.
	if (locs.indexOf(";")!= -1)
		locs = locs.substring(0, locs.indexOf(";"));

	System.out.println("loc:"+locs);
  	
  	Locale[] locales = parseLocales(locs);
  	
  	// The first locale whose help file exists wins, and the order in the list is the order of
  	// preference.
  	for (int i =0; i<locales.length; i++) {
  		loc = locales[i];
  		lookup = searchHelpFile(instPath, fN, loc, false);
  		if (lookup != null)
  			break;
  	}

  	// "default" is tried only after every listed locale has failed, and a null result means
  	// nothing was found.
  	if (lookup == null) {
  	    // try default
  	    lookup = searchHelpFile(instPath, fN, null,  true);
  	}  	
  	System.out.println("lookup is:"+lookup);	
  	
    return lookup;
  }
  
  public String searchHelpFile(String dirStr, String fN, Locale loc, boolean ifDefault) {
	String completePath=null;
        if (ifDefault == false) {
    		// The disk path uses the platform's separator, while the returned path uses forward
    		// slashes because it maps to a URL. For example, "en_US" and "a/b.html" give "en_US/help/a/b.html".
    		completePath=dirStr+loc.toString()+File.separator+"help"+File.separator+fN.replace('/',File.separatorChar);
    		System.out.println("completePath is:"+completePath);
    		File helpFile=new File(completePath);
    		
    		if(helpFile.exists()) {
    			//return relative path to html page
    			return loc.toString()+"/help/"+fN.replace('\\','/');
    		}
    		
    		// Falls back from "aaa_TT" to the bare language "aaa" when the full locale folder has
    		// no such file.
    		String parentDirStr=loc.getLanguage();
    		String compParentPath=dirStr+parentDirStr+File.separator+"help"+File.separator+fN.replace('/',File.separatorChar);
    		File helpParentFile=new File(compParentPath);
    		if(helpParentFile.exists()) {
    			//return parent's relative path to html page
    			return parentDirStr+"/help/"+fN.replace('\\','/');
    		}
    	
    		// if aaa_TT is not found or aaa is not found, return null
    		return null;  		
    	} 
    	//default section
        else {
        		// The default branch never reads loc, so null may be passed.
        		completePath=dirStr+File.separator+"default"+File.separator+"help"+File.separator+fN.replace('/',File.separatorChar);
        		System.out.println("completePath in default is:"+completePath);
        		File helpFile=new File(completePath);
        		if(helpFile.exists()) {
        			//return relative path to html page
        			return "default/help/"+fN.replace('\\','/');
        		}
        			
        		return null; 
    	}    	    
    }
 
  private Locale[] parseLocales(String locStrs) {
  	Locale[] locales=null;

	Vector	 locVector = new Vector();
 	 
  	if (locStrs != null) { // Parse the sequence string to locales and save into vector
  	    StringTokenizer parser = new StringTokenizer(locStrs, ",");
  	        // The array is sized from the token count, so it matches the vector exactly when
  	        // copyInto runs.
  	        locales = new Locale[parser.countTokens()];
		while (parser.hasMoreTokens())
  			locVector.addElement(LocaleFormat.parseLocale(parser.nextToken()));
  	}  

  	if (locVector != null) // Locales is used to save the parse result
  	    locVector.copyInto(locales);

  	return locales;
  } 

 private String read(TextSubstitutionFilterReader reader) {
    String htmlString="";
    
    try {
    	StringBuffer sb=new StringBuffer();
        int i;
        
        while(true) {
            // Characters are read one at a time until -1, which is the end of the filtered stream.
            i=reader.read();
            if(i==-1) break;
            sb.append((char)i);
        }
        htmlString = sb.toString();
    }
    catch(Exception e) {
	e.printStackTrace();
    }
    return htmlString;
  }
}
