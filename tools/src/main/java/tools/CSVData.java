package tools;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.transformer.Transformer;

/**
 * Class to represent the data inside a CSV file.
 * Format includes headings line and optional line of type specifications.
 * Types are: int, float, bool, and string.
 * Missing values are represented using null.
 */
public class CSVData{
	/** Headings. */
	private String[] headings;
	/** Types for each field, as strings. */
	private String[] types;

	/** Lines from file. */
	private List<Map<String,?>> lines;

	/**
	 * Constructor with filename and optional predicate, optionally printing warnings.
	 * Gets field headings from first line; types from second line.
	 * Defaults to string type for missing types.
	 */
	public CSVData(String filename, String delim, String comment, Transformer<Map<String,?>,Boolean> predicate, boolean warnings) throws FileNotFoundException, IOException{
		// With no headings or types given, both are read from the file's first two lines.
		this(filename,null,null,delim,comment,predicate,warnings);
	}

	/**
	 * Constructor with filename, headings, type strings, and optional predicate, optionally printing warnings.
	 * Takes original headings from first line if headings not provided; original types from second line if types not provided.
	 * Defaults to string type for missing types.
	 */
	public CSVData(String filename, String[] headers, String[] typeStrings, String delim, String comment, Transformer<Map<String,?>,Boolean> predicate, boolean warnings) throws FileNotFoundException, IOException{
		lines = new ArrayList<Map<String,?>>();
		
		BufferedReader reader = new BufferedReader(new FileReader(filename));

		// Given headings replace the file's heading line, which is then not read. If types are not
		// also given, the file's first line is read as types.
		if(headers != null && headers.length > 0){
			headings = new String[headers.length];
			for(int i = 0; i < headings.length; i++)
				headings[i] = headers[i];
		}else{
			String line = IOUtils.readCommentedLineSafe(reader,comment);
			if(line == null){
				reader.close();
				throw new IOException("No first line.");
			}
			// String.split treats delim as a regular expression and drops trailing empty fields. A
			// line ending in delimiters therefore leaves those fields out of the map instead of
			// mapping them to null.
			headings = line.split(delim);
		}
		if(typeStrings != null && typeStrings.length > 0){
			types = new String[typeStrings.length];
			for(int i = 0; i < typeStrings.length; i++)
				types[i] = typeStrings[i];
		}else{
			String line = IOUtils.readCommentedLineSafe(reader,comment);
			if(line == null){
				reader.close();
				throw new IOException("No second line.");
			}
			types = line.split(delim);
		}

		// A mismatch only warns. Fields without a type are read as strings.
		if(types.length != headings.length)
			System.err.println("Warning: there were "+types.length+" types specified for "+headings.length+" headings in file "+filename);

		String line = IOUtils.readCommentedLineSafe(reader,comment);
		// This counts lines for messages only. It assumes headings and types came from two lines
		// and does not count skipped ones.
		int lineNumber = 3;
		// Boolean text is lower-cased before matching, so "Yes" and "TRUE" are accepted.
		Set<String> trueValues = new HashSet<String>();
		trueValues.add("t");
		trueValues.add("true");
		trueValues.add("y");
		trueValues.add("yes");
		trueValues.add("1");
		Set<String> falseValues = new HashSet<String>();
		falseValues.add("f");
		falseValues.add("false");
		falseValues.add("n");
		falseValues.add("no");
		falseValues.add("0");
		while(line != null){
			Map<String,Object> lineMap = new HashMap<String,Object>();
			String[] lineStrings = line.split(delim);

			if(warnings && lineStrings.length > headings.length){
				System.err.println("Warning: Line "+lineNumber+" in file "+filename+" has "+lineStrings.length+" fields, but there are only "+headings.length+" field headings in this file.");
				System.err.println("Warning: Additional values will be added under the headings \"__unknown0\", \"__unknown1\", etc.");
			}

			for(int i = 0; i < lineStrings.length; i++){
				String type = null;
				if(i >= types.length)
					type = "string";
				else
					type = types[i];
				Object val = null;
				// Empty int, float or bool fields become null. Text that does not parse throws out
				// of the constructor. Only string fields are trimmed.
				if(type.equals("int")){
					if(lineStrings[i].length() > 0)
						val = Integer.valueOf(lineStrings[i]);
				}else if(type.equals("float")){
					if(lineStrings[i].length() > 0)
						val = Double.valueOf(lineStrings[i]);
				}else if(type.equals("bool")){
					if(lineStrings[i].length() > 0){
						if(trueValues.contains(lineStrings[i].toLowerCase()))
							val = true;
						else if(falseValues.contains(lineStrings[i].toLowerCase()))
							val = false;
						else{
							if(warnings)
								System.err.println("Unrecognized boolean value: "+lineStrings[i]);
						}
					}
				}else
					val = lineStrings[i].trim();

				// Extra fields are stored as "__unknown0", "__unknown1" and so on, even when
				// warnings are off.
				if(i >= headings.length)
					lineMap.put("__unknown"+(i-headings.length),val);
				else
					lineMap.put(headings[i],val);
			}

			// The predicate sees the fully parsed line. A null predicate keeps every line.
			if(predicate == null || predicate.transform(lineMap))
				addLine(lineMap);

			line = IOUtils.readCommentedLineSafe(reader,comment);
			lineNumber++;
		}
		reader.close();
	}

	/**
	 * Add a line to data.
	 * String=>Object map, mapping each field to the parsed object value.
	 */
	public void addLine(Map<String,?> line){
		lines.add(line);
	}

	public Iterator<Map<String,?>> iterator(){
		return lines.iterator();
	}

	public List<Map<String,?>> getLines(){
		// This returns the internal list itself, so changes to it change this data.
		return lines;
	}

	/**
	 * Fill up a map with these data, using one field as the key and another as the value.
	 */
	public Map toMap(Map theMap, String keyField, String valueField){
		// A later line with the same key overwrites an earlier one. A missing field is looked up
		// as null.
		for(Map<String,?> m : lines)
			theMap.put(m.get(keyField),m.get(valueField));

		return theMap;
	}

	public static CSVData safeParseCSV(String filename, String delim){
		return safeParseCSV(filename,null,null,delim,null,null,false);
	}

	public static CSVData safeParseCSV(String filename, String delim, String comment){
		return safeParseCSV(filename,null,null,delim,comment,null,false);
	}

	public static CSVData safeParseCSV(String filename, String delim, String comment, Transformer<Map<String,?>,Boolean> predicate){
		return safeParseCSV(filename,null,null,delim,comment,predicate,false);
	}

	public static CSVData safeParseCSV(String filename, String delim, String comment, Transformer<Map<String,?>,Boolean> predicate, boolean warnings){
		return safeParseCSV(filename,null,null,delim,comment,predicate,warnings);
	}

	public static CSVData safeParseCSV(String filename, String[] headings, String[] types, String delim){
		return safeParseCSV(filename,headings,types,delim,null,null,false);
	}

	public static CSVData safeParseCSV(String filename, String[] headings, String[] types, String delim, String comment){
		return safeParseCSV(filename,headings,types,delim,comment,null,false);
	}

	public static CSVData safeParseCSV(String filename, String[] headings, String[] types, String delim, String comment, Transformer<Map<String,?>,Boolean> predicate){
		return safeParseCSV(filename,headings,types,delim,comment,predicate,false);
	}

	/**
	 * Any failure prints the stack trace and returns null, so callers must check the result.
	 */
	public static CSVData safeParseCSV(String filename, String[] headings, String[] types, String delim, String comment, Transformer<Map<String,?>,Boolean> predicate, boolean warnings){
		CSVData data = null;

		try{
			data = new CSVData(filename,headings,types,delim,comment,predicate,warnings);
		}catch(Exception e){
			e.printStackTrace();
		}

		return data;
	}
}
