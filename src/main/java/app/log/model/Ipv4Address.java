/*
 * Holds a dotted IPv4 address string and converts it to and from four bytes: parseBytes narrows
 * each dot-separated number to a byte, and fromBytes reads the bytes unsigned and joins them
 * again.
 */
package app.log.model;

import java.util.StringTokenizer;

public class Ipv4Address extends BaseMessage
	{
	private String address;
	
	public Ipv4Address(String address)
		{
		this.address = address;
		}
	
	public final String getAddress()
		{
		return address;
		}
	
	public final byte[] toBytes()
		{
		return parseBytes(address);
		}
	
	public static byte[] parseBytes(String address)
		{
		StringTokenizer toks = new StringTokenizer(address, ".");
		
		if (toks.countTokens() != 4) return null;
		
		byte[] answer = new byte[4];
		
		for (int i = 0; i < 4; i++)
			{
			assert toks.hasMoreTokens() : "Not enough tokens in value";
			
			String tok = toks.nextToken();
			
			// The cast keeps the low eight bits, so "200" is stored as -56, and the & 0xFF in
			// fromBytes turns it back into 200.
			answer[i] = (byte) Integer.parseInt(tok);
			}
		
		return answer;
		}
	
	public static Ipv4Address fromBytes(byte[] bytes)
		{
		if (bytes.length != 4) return null;
		
		StringBuffer buff = new StringBuffer();
		
		for (byte b : bytes)
			{
			buff.append(String.valueOf((int) b & 0xFF)).append(".");
			}
		
		int len = buff.length();
		
		// Drops the trailing dot.
		buff.delete(len - 1, len);
		
		return new Ipv4Address(buff.toString());
		}
	}
