package co.com.peldato.wcb.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Simple global bundle of messages. Searches for the text in the bundle using
 * the string key parameter. In case no text is found with that key, displays a
 * {@code ???} value.
 * 
 */
public class Messages {

	// mensajes
	private static Hashtable messages;

	private static final String errorFormat = "Error when initializing "
			+ "localization support, reason: ";
	private static String loadError = null;

	private static final String unknownText = "???";

	/**
	 * Read only when messages is still null, so changing it after the first lookup does not switch
	 * bundles.
	 */
	public static byte locale;
	
	private static final String keyTerminators = "=: \t\r\n\f";
	private static final String keyValueSeparators = "=:";
	private static final String whitespace = " \t\r\n\f";

	// Archivo de mensajes por defecto
	private static final String defaultBundlePath = "/r/id/en";

	/**
	 * Initializes the bundle using the {@code /r/id/en} as the default
	 * message bundle file.
	 * 
	 * @param bundlePath
	 *            Path name for bundle of {@code String}.
	 * 
	 * @return {@code true} if successful.
	 */
	public static boolean load(String bundlePath) {
		InputStream stream = null;
		// Resources are looked up through the runtime's class, so paths are absolute within the
		// application's resources.
		final Class rtClass = Runtime.getRuntime().getClass();

		try {
			// A null path, or one of length 0 or 1, goes straight to the default bundle.
			if ((bundlePath != null) && (bundlePath.length() > 1))
				stream = rtClass.getResourceAsStream(bundlePath);
			if (stream == null)
				stream = rtClass.getResourceAsStream(defaultBundlePath);
			if (stream == null) {
				loadError = errorFormat + "No messages found";
				return false;
			}
			// Created only once a stream exists. If parsing throws partway, messages keeps what
			// was read, and later calls do not reload.
			messages = new Hashtable();
			parseStream(stream);
		} catch (Exception e) {
			loadError = errorFormat + e.getMessage();
			return false;
		} finally {
			if (stream != null) try { stream.close(); } catch (IOException ioe) {}
		}

		return true;
	}

	public static String getLoadError() {
		return loadError;
	}

	public static final String get(String key) {
		return format(key, null);
	}
	
		
	/**
	 * 0 selects /r/id/es; every other value falls back to /r/id/en.
	 */
	private static String bundlePathFor (byte locale) 
	{
		String result; 
		switch(locale) 
			{
			case 0:
				result = "/r/id/es";
				break;
			case 1:
				result= "/r/id/en";
				break;
			default:
				result = "/r/id/en";
			}
		return result;
	}

	/**
	 * Get the text for a key. If the key is not found in the bundle, the string
	 * {@value unknownText} is returned.
	 * 
	 * @param key
	 *            String key.
	 * @param args
	 *            Object array with arguments.
	 * 
	 * @return String.
	 */
	public static final String format(String key, Object[] args) {

		// Total message
		StringBuffer msg;

		// No se cargaron los  mensajes
		if (messages == null)
			if (!load(bundlePathFor(locale)))
				return unknownText;

		msg = new StringBuffer();
		String pattern = (String) messages.get(key);

		// No se encontró la clave en los mensajes
		if (pattern == null)
			return unknownText;

		// Only outermost braces mark a placeholder. Inner braces become part of the argument text,
		// which then fails to parse and yields ???. Example: "Score {0}-{1}" with {3, 1} gives
		// "Score 3-1".
		int nestedLevel = 0;
		short start = -1;
		int lastEnd = 0;

		for (short i = 0; i < pattern.length(); ++i) {
			if (pattern.charAt(i) == '{') {
				if (++nestedLevel == 1) {
					start = i;
					msg.append(pattern.substring(lastEnd, i));
					lastEnd = i;
				}
			}
			if (pattern.charAt(i) == '}') {
				if (nestedLevel == 1) {
					msg.append(formatArgument(pattern.substring(start + 1, i),
							args));
					start = -1;
					lastEnd = i + 1;
				}
				--nestedLevel;
			}
		}
		// An unclosed '{' makes the rest of the pattern the argument text.
		if (nestedLevel > 0)
			msg.append(formatArgument(pattern.substring(start + 1), args));
		else
			msg.append(pattern.substring(lastEnd));

		return msg.toString();
	}

	/**
	 * Fills the static messages table, which must already exist. Lines follow a properties-style
	 * syntax: '#' or '!' comments, '=', ':' or whitespace separators, backslash escapes and
	 * continuations.
	 */
	private static synchronized void parseStream(InputStream stream)
			throws IOException {

		// Read until the end of the resourcebundle
		InputStreamReader reader = new InputStreamReader(stream);

		for (String line = readLine(reader); line != null; line = readLine(reader)) {

			if (line.length() > 0) {

				// Find start of key
				int len = line.length();
				int keyStart;
				for (keyStart = 0; keyStart < len; keyStart++) {
					if (whitespace.indexOf(line.charAt(keyStart)) == -1) {
						break;
					}
				}

				// Blank lines are ignored
				if (keyStart == len) {
					continue;
				}

				// Continue lines that end in slashes if they are not comments
				char firstChar = line.charAt(keyStart);
				if ((firstChar == '#') || (firstChar == '!')) {
					continue;
				}

				// Joins continued lines: the final backslash is dropped and leading whitespace on
				// the next line is skipped. A missing next line counts as empty.
				while (isLineContinued(line)) {
					String nextLine = readLine(reader);
					if (nextLine == null) {
						nextLine = "";
					}
					String loppedLine = line.substring(0, len - 1);

					// Advance beyond whitespace on new line
					int startIndex;
					for (startIndex = 0; startIndex < nextLine.length(); startIndex++) {
						if (whitespace.indexOf(nextLine.charAt(startIndex)) == -1) {
							break;
						}
					}

					nextLine = nextLine.substring(startIndex, nextLine.length());
					line = new String(loppedLine + nextLine);
					len = line.length();
				}

				// Find separation between key and value
				int separatorIndex;
				for (separatorIndex = keyStart; separatorIndex < len; separatorIndex++) {
					char currentChar = line.charAt(separatorIndex);
					// A backslash skips the next character, so an escaped separator stays inside
					// the key.
					if (currentChar == '\\') {
						separatorIndex++;
					} else if (keyTerminators.indexOf(currentChar) != -1) {
						break;
					}
				}

				// Skip over whitespace after key if any
				int valueIndex;
				for (valueIndex = separatorIndex; valueIndex < len; valueIndex++) {
					if (whitespace.indexOf(line.charAt(valueIndex)) == -1) {
						break;
					}
				}

				// Skip over one non whitespace key value separators if any
				if (valueIndex < len) {
					if (keyValueSeparators.indexOf(line.charAt(valueIndex)) != -1) {
						valueIndex++;
					}
				}

				// Skip over white space after other separators if any
				while (valueIndex < len) {
					if (whitespace.indexOf(line.charAt(valueIndex)) == -1) {
						break;
					}
					valueIndex++;
				}
				String key = line.substring(keyStart, separatorIndex);
				// A line with no separator becomes a key with an empty value.
				String value = (separatorIndex < len) ? line.substring(
						valueIndex, len) : "";

				// Convert then store key and value
				String skey = unescape(key);
				String sval = unescape(value);
				messages.put(skey, sval);
			}
		}
	}

	/**
	 * A "\r\n" pair yields an extra empty line, which parseStream skips. A last line without a
	 * terminator is still returned; null means end of stream with nothing read. Bytes are decoded
	 * with the reader's default encoding.
	 */
	private static String readLine(InputStreamReader reader) throws IOException {
		StringBuffer buffer = new StringBuffer("");

		for (int seq = reader.read(); seq != -1; seq = reader.read()) {
			char cc = (char) seq;
			// Line terminator reached, return line
			if (cc == '\r' || cc == '\n') {
				return buffer.toString();
			}
			buffer.append(cc);
		}
		if (buffer.length() > 0) {
			return buffer.toString();
		} else {
			return null;
		}
	}

	/**
	 * Checks whether the line ends in an odd number of backslashes.
	 * 
	 * @param original
	 *            String line.
	 * 
	 * @return {@code true} if the line continues on the next one.
	 */
	private static boolean isLineContinued(String original) {
		int slashCount = 0;
		int index = original.length() - 1;
		// An even count means the trailing backslashes escape each other and do not continue the
		// line.
		while (index >= 0 && original.charAt(index--) == '\\') {
			slashCount++;
		}
		return (slashCount % 2 == 1);
	}

	/**
	 * Decodes {@code &#92;uxxxx} sequences and characters escaped with a
	 * preceding slash.
	 * 
	 * @param original
	 *            String text with escaped characters.
	 * 
	 * @return String.
	 */
	private static String unescape(String original) {
		short i;
		int len = original.length();
		StringBuffer out = new StringBuffer(len);

		for (i = 0; i < len;) {
			char c = original.charAt(i++);
			if (c == '\\') {
				c = original.charAt(i++);
				// Exactly four hex digits must follow; a single bad digit turns the whole string
				// into ???.
				if (c == 'u') {
					// If an invalid hexadecimal digit is found the whole
					// text is returned as '???'
					int value = 0;
					int j = 0;
					while (j < 4) {
						c = original.charAt(i++);
						boolean validDigit = false;

						// Parse characters 0-9
						if ((c >= '0') && (c <= '9')) {
							value = (value << 4) + c - '0';
							validDigit = true;
						} else {

							// Parse characters A-F
							if ((c >= 'A') && (c <= 'F')) {
								value = (value << 4) + 10 + c - 'A';
								validDigit = true;
							} else {

								// Parse characters a-f
								if ((c >= 'a') && (c <= 'f')) {
									value = (value << 4) + 10 + c - 'a';
									validDigit = true;
								}
							}

						}
						if (!validDigit) {
							return unknownText;
						}
						j++;
					}
					out.append((char) value);
				} else {
					if (c == 't') {
						c = '\t';
					} else {
						if (c == 'r') {
							c = '\r';
						} else {
							if (c == 'n') {
								c = '\n';
							} else {
								if (c == 'f') {
									c = '\f';
								}
							}
						}
					}
					// Escapes other than t, r, n and f keep the character itself, so "\=" becomes
					// "=".
					out.append(c);
				}
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Returns the text of the argument at the given placeholder index.
	 * 
	 * @param argument
	 *            Placeholder index.
	 * @param args
	 *            {@code Object} array with the arguments.
	 * 
	 * @return replacement {@code String}, or {@value unknownText} if missing.
	 */
	private static String formatArgument(String argument, Object[] args) {
		try {
			// A non-numeric text, null args, an index out of range or a null argument all give
			// ???.
			int index = Integer.parseInt(argument);
			if ((args == null) || (index < 0) || (index >= args.length)
					|| (args[index] == null)) {
				return unknownText;
			}
			return args[index].toString();
		} catch (NumberFormatException e) {
			return unknownText;
		}

	}
}
