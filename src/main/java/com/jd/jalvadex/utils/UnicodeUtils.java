package com.jd.jalvadex.utils;

public class UnicodeUtils {

	// 解析\\uXXXX以及\\t、\\r、\\n、\\f等转义，其余被转义的字符原样保留
	public static String unescape(String src) {
		int len = src.length();
		StringBuffer tem = new StringBuffer(len);
		int pos = 0;
		char ch;
		while (pos < len) {
			ch = src.charAt(pos++);
			if (ch == '\\') {
				ch = src.charAt(pos++);
				if (ch == 'u') {
					int tmp = 0;
					for (int i=0; i<4; i++) {
						ch = src.charAt(pos++);
						switch (ch) {
						case '0': case '1': case '2': case '3': case '4':
						case '5': case '6': case '7': case '8': case '9':
							tmp = (tmp<<4) + ch - '0';
							break;
						case 'A': case 'B': case 'C': case 'D': case 'E': case 'F':
							tmp = (tmp<<4) + 10 + ch - 'A';
							break;
						case 'a': case 'b': case 'c': case 'd': case 'e': case 'f':
							tmp = (tmp<<4) + 10 + ch - 'a';
							break;
						default:
							// Any non-hex character among the four digits ends the conversion with
							// this exception.
							throw new IllegalArgumentException("Malformed      encoding.");
						}
					}
					tem.append((char)tmp);
				}
				else {
					if (ch == 't') {
						ch = '\t';
					} else if (ch == 'r') {
						ch = '\r';
					} else if (ch == 'n') {
						ch = '\n';
					} else if (ch == 'f') {
						ch = '\f';
					}
					// Unknown escapes drop only the backslash: "\q" becomes "q", and a doubled
					// backslash becomes one.
					tem.append(ch);
				}
			}
			else {
				tem.append(ch);
			}
		}

		return tem.toString();

	}
}
