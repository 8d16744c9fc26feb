package com.cisco.appuser.ui;

import com.cisco.util.ResourceBundle;

import java.io.FilterReader;
import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * Text stream filter. A text substitution stream filter.
 * Replaces tags spotted in the stream with variable references.
 */

class TextSubstitutionFilterReader extends FilterReader {

    // Fields
	protected char[] buf;	// our own cache
	/** 
	 *	Char counters
	 */
	// Number of chars left in the cache
	protected int count = 0;			
	// Current position in the cache
	protected int pos;
	protected int markpos;
	protected int marklimit;
	/**
	 * 	Map to use for resolving variables in the template
	 */
	protected Map map;
	/** 
	 *   	Tag delimiter.
	 */
	public static final int TAG_DELIMITER = '%';
	protected int delimiter = TAG_DELIMITER;

	boolean fValidate;

    /**
     * Read an HTML file, substituting tags for real values within the
     * map. Throw if any of the tags are unrecognized and validation is enabled.
     */
    public TextSubstitutionFilterReader(Reader in,Map map, boolean fValidate) {
	// A PushbackReader is needed because underflow() reads one character past a line end or a tag
	// end and then unreads it.
	super(new PushbackReader(in));
	this.map = map;
	this.fValidate = fValidate;
    }

    public TextSubstitutionFilterReader(Reader in,final ResourceBundle bundle, boolean fValidate) {
	super(new PushbackReader(in));
	// Map view over the bundle. Only get() is used by underflow(), and entrySet() returns null, so
	// other Map methods are not usable.
	this.map = new AbstractMap() {
		public Object get(Object key) {
			String strKey = (String)key;

			// The text for "download.icd.step1.instruct1" is built from two other entries, which
			// fill its {0} and {1} placeholders.
			if( strKey.equals("download.icd.step1.instruct1") ) { //2. special handling
				Object[] messageArguments = {
					bundle.getString("download.icd.step1.instruct2"),
 					bundle.getString("download.icd.step1.path") };
				return bundle.format(strKey,messageArguments);
			}

			return bundle.getString(strKey);
		}
		public final Set entrySet() {
		    return null;
		}

	};

	this.fValidate = fValidate;
    }


    // --------------------------------------------------------------
    // Compliance with FilterReader
    // --------------------------------------------------------------
    public void close() throws IOException {
	in.close();
    }

    // we do not support marks in the buffered stream
    public boolean markSupported() {
	return false;
    }

    public void mark(int readAheadLimit) throws IOException {
	throw new IOException("Mark the present position in the stream is not supported.");
    }

    public void reset() throws IOException {
	throw new IOException("Reset the stream is not supported.");
    }

    public int read() throws IOException {
	// count 0 means the cache is used up and underflow() refills it, while count -1 marks end of
	// stream.
	if( count==0 ) {
	    // Cache exhausted, read another chunk.
	    underflow();
	}
	if( count<0 ) {
	    return -1;
	}
	count--;
	return buf[pos++];
    }

    public int read(char[] cbuf, int off, int len) throws IOException {
	if( cbuf == null ) {
	    throw new IOException("Read input buffer is not allocated");
	}

	if( off>cbuf.length-1 ) {
	    throw new IOException("Read offset is out of bound");
	}

	if( off+len>cbuf.length ) {
	    len = cbuf.length-off;
	}

	int fillLen = 0;
    	if( count==0 ) {
	    // Cache exhausted, read another chunk.
	    underflow();
	}
	if( count<0 ) {
	    return -1;
	}

	// When the cache holds less than len, it is drained first and then refilled once before the
	// copy loop continues.
	if( count<len ) {
	    // Move the available data from buffer
    	    while( count>0 ) {
		cbuf[off] = buf[pos];
		fillLen++;
		off++;
		pos++;
		count--;
	    }
	    // request new buffer
	    underflow();
    	}

	if( count>0 ) {
    	    for( int i = fillLen ; i<len; i++ ) {
		if( count>0 ) {
		    cbuf[off] = buf[pos];
		    off++;
	            fillLen++;
		    pos++;
		    count--;
		} else {
		    underflow();
		    if( count<0 ) {
		        return fillLen;
		    }
		}
    	    }
	}

	return fillLen;
    }

    public boolean ready() throws IOException {
	return in.ready();
    }

    public long skip(long n) throws IOException {
	// Skipping reads into a scratch array of n chars, so n must fit in an int.
	char[] c = new char[(int)n];
	return read(c);
    }

    // --------------------------------------------------------------
    // Additional methods
    // --------------------------------------------------------------

    /**
     * Set the tag delimiter. The default delimiter is <code>TAG_DELIMITER</code>.
     * @param delimiter character to be interpreted as a delimiter
     */
    public void setDelimiter(int delimiter) {
	this.delimiter = delimiter;
    }

    // Locate tags in the incoming stream and prepare the inner buffer
    private void underflow() throws IOException {

	// Continue with a new count
	count = 0;

	boolean fTag = false;
	StringBuffer sBuf = new StringBuffer();
	PushbackReader in = (PushbackReader)this.in;

	// Each call fills the cache with one line. A line ends at '\r' or '\n', and tags are replaced
	// within it.
	int c = in.read();

	while( c!=-1 ) {
	    // termination on carriage return
	    if( c=='\r' || c=='\n') {
		in.unread(c);
		break;
	    }

	    if( c==delimiter ) {
		// Two delimiters in a row, as in "%%", give one literal delimiter character.
		if(fTag) {
		    // Escaped tag delimiter, treat as char
		    sBuf.append((char)delimiter);
		    fTag=false;
		}
		else {
		    // set the tag flag and get the next char
		    fTag=true;
		}
		c = in.read();
		continue;
	    }

	    if( fTag ) {
		// The buffer to collect tag chars
		StringBuffer sTag = new StringBuffer();

		while( c!=-1 ) {
		    // Whitespace ends the tag without closing it, so the text is kept as "%tag" and the
		    // whitespace is read again.
		    if( Character.isWhitespace((char)c) ) {
			in.unread(c);
			break;
		    }
		    if( c==delimiter ) {
			break;
		    }
		    sTag.append((char)c);
		    c = in.read();
		}

		// Recognize the collected tag. We assume that the last and the next char are tag delimiters
		// 'If the tag is present in the substitution map, return its value
		// If the tag is not present and validation is enabled, throw (though it may be premature in a stream situation)
		// If the tag is not present and validation is not enabled, return the tag as a string
		if ( c!=-1 && !Character.isWhitespace((char)c) ) { // the tag is closed by a delimiter

		    // Lookup the tag in the map
		    String sValue = (String)map.get(sTag.toString());

		    if( sValue==null ) {
			if( fValidate ) {
			    // Unknown tag found
			    throw new IOException("Tag '"+sTag+"' has no assigned local variable.");
			}
			else {
			    // return the tag. It will appear on the resulting web page.
			    sBuf.append((char)delimiter);
			    sBuf.append(sTag);
			    sBuf.append((char)delimiter);
			}
		    }
		    else { // valid tag, return the value
			sBuf.append(sValue);
		    }		    
		} else {
		    // break occured because of eof or whitespace
		    sBuf.append((char)delimiter);
		    sBuf.append(sTag);
		}

		// Done with the tag reading, wait for another one
		fTag=false;
	    } else {
		// Not a tag - collect chars into the buffer
		sBuf.append((char)c);
	    }

	    c = in.read();
	} // while( c!=-1 )


	if(fTag) { // a lone delimiter ending the line or the stream is kept as a char
	    sBuf.append((char)delimiter);
	}
	if( c!=-1 ) {
	    // A run of line end characters is kept with this line, and the first character after it is
	    // pushed back for the next call.
	    for( c=in.read(); c=='\r' || c=='\n'; c=in.read() ) {
	        sBuf.append((char)c);
	    }
	    if( c!=-1 ) { // the last verified char
		in.unread(c);
	    }
	} else if( sBuf.length()==0  ) {
	    // An empty line at end of stream marks end of data, so read() then returns -1.
	    count = -1;
	    return;
	}

	// 'sBuf' contains the next buffer.
	// Prepare variables for the next chunk.
	
	pos   = 0;
	count = sBuf.length();

	buf   = new char[count];
	sBuf.getChars(0, count, buf, 0);
    }
}
