package com.cisco.appuser.text.resources;

import com.cisco.util.ListResourceBundle;

//
//  This class is creates a resource bundle of message text.
//

public final class AppUserRB extends ListResourceBundle {
    /**
     * Keys here are looked up by the text substitution filter when an HTML template names them
     * between '%' delimiters.
     */
    protected final Object[][] getContents() {
	// Each row is a key and its message, and keys must match the tags used in the HTML templates.
	return contents;
    }
    //
    // The contents must be an array in the following format
    //	 	{ "key", "message" },
    //
    private static final Object[][] contents = {	

    //
    // Strings used in Appuser
    //
	
	{ "appuser.title",              "Application User" },
      
	{ "banner.header",		"Application User" },
	{ "banner.image", 		"images/wflow.jpg" },
	{ "help",			"Help" },
	{ "userplugins.menu.icd",			"IP ICD Desktop Client" },
	{ "userplugins.menu.icd.text",		"Installs IP ICD Desktop client." },
	{ "download.icd.header", 		"Download IP ICD Desktop Client" },
	{ "download.icd.errorr", 		"Error in copying the file" },
	{ "download.icd.step1", "Step 1" },
	{ "download.icd.step1.instruct0", "Download the directory access configuration file."},
	//1.instruction
	{ "download.icd.step1.instruct1", "Please save the file as {0} <P> The default IP ICD Desktop client folder is <BR> {1} <P> Please create the folder if it doesn't already exist."},
	//2. to be substituted by #1
	{ "download.icd.step1.instruct2", "Your IP ICD Desktop client folder\\ccndir.ini"},
	
	//2. to be substituted by #2
	{ "download.icd.step1.path", "c:\\Program Files\\wfavvid\\"},
	

	{ "download.icd.step2", "Step 2" },
	{ "download.icd.step2.instruct1", "Download and execute the IP ICD Desktop Client installer" },
	{ "download.icd.footer", "Main Page" }


    };
}
