/*
 * Splits on the whole delimiter string, not on its separate characters. It gives an empty token
 * between adjacent delimiters and a final token after the last one.
 */
package sk.minotra.text;

public class StringTokenizer 
{

	private String string;
	
	private String delim;
	
	
	public StringTokenizer(String string, String delim) 
	{
		this.string = string;
		this.delim = delim;
	}
	
	public boolean hasMoreTokens() 
	{
		return string != null;
	}
	
	public String nextToken() 
	{
		String result;
		int index = string.indexOf(delim);
		if (index != -1)
		{
			result = string.substring(0, index);
			string = string.substring(index + delim.length ());
		}
		else
		{
			result = string;
			string = null;
		}
		return result;
	}
}
