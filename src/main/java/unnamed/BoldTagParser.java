package unnamed;

import java.util.Vector;

public final class BoldTagParser {
	
	// stores the vector containing start and end index of bolded text segments.
	private static Vector boldRanges;
	
	// stores the result text character count.
	public static int textLength;
	
	// stores the index from which last bold segment started.
	public static short boldStart;

	public static void parseBoldTags(CharSource charSource) throws Exception {
		
		// initialize the vector
		boldRanges = new Vector();

		// initialize text buffer
		StringBuffer buffer = new StringBuffer();
		
		// init text length
		textLength = 0;

		int i = 0;

		while (i < charSource.length()) {
			
			char ch;
			int afterTag;
			
			// if this character is a tag start
			if ((ch = charSource.charAt(i)) == '<'
					&& (afterTag = parseTag(charSource, i)) != -1) {
				// occupied by a tag
				i = afterTag;

				// parse next character
				continue;

			}

			// not a tag
			// append char to the character buffer
			buffer.append(ch);

			textLength++;

			// parse next character
			i++;

		}

		// init array to be copied into the charSource
		short[][] array = new short[boldRanges.size()][];

		// copy all vector elements into the array
		for (i = 0; i < array.length; i++) {
			array[i] = (short[]) boldRanges.elementAt(i);
		}

		// assign bold ranges to the character source
		charSource.boldRanges = array;

		// assign character buffer as cleaned up string to the charSource
		charSource.setText(buffer.toString());
		
		// initialize to null
		BoldTagParser.boldRanges = null;
	}

	private static int parseTag(CharSource charSource, int start) {
		
		int end = findTagEnd(charSource, start);

		String tagName = "";

		if (start + 1 <= end) {
			tagName = charSource.substring(start + 1, end);
		}

		if (tagName.equals("b")) {
			startBold();

			// return index after the tag end
			return end + 1;
		}
		else if (tagName.equals("/b")) {

			endBold();
			
			return end + 1;
		}
		
		return -1;
		
	}

	private static int findTagEnd(CharSource charSource, int index) {

		do {

			if (charSource.charAt(index) == '>') {
				return index;
			}

			index++;

		} while (index < charSource.length());

		return charSource.length() - 1;

	}

	private static void startBold() {
		BoldTagParser.boldStart = (short) BoldTagParser.textLength;
	}

	private static void endBold() {

		// calculate the end index
		short end = (short) (BoldTagParser.textLength - 1);
		
		if (end < BoldTagParser.boldStart) {
			return;
		}

		// store end and start into a single array
		short data[] = new short[] { BoldTagParser.boldStart, end };

		// add that range to the vector
		BoldTagParser.boldRanges.addElement(data);
	}

}
