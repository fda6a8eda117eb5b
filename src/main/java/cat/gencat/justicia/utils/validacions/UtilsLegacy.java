/*
 * Converts between text, numbers and dates using the dd/MM/yyyy and comma-decimal conventions, and
 * checks Spanish identifier and code formats. Fixed-format conversions use static per-thread
 * formatters. Free-form input goes through string2DateGeneral, which normalizes the text and then
 * tries a fixed list of strict patterns in order; the date comparison helpers build on it and turn
 * any parse failure into false. Identifier checks return 0 for valid and a small positive code for
 * the first rule broken, and validarDocument chains them in the order CIF, NIE, NIF, NIG. Each
 * thread has its own copy of the fixed formatters; the decimal symbols are shared, and DecimalFormat
 * copies them.
 */
package cat.gencat.justicia.utils.validacions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class UtilsLegacy {
	
	/**
	 * This is a plain SimpleDateFormat, so it stays lenient: out-of-range days such as 31/02 roll
	 * over instead of failing. That is why isData checks day and month ranges itself.
	 */
	private static ThreadLocal<SimpleDateFormat> dateFormat=ThreadLocal.withInitial(() -> new SimpleDateFormat("dd/MM/yyyy"));
	private static ThreadLocal<SimpleDateFormat> timeFormat=ThreadLocal.withInitial(() -> new SimpleDateFormat("HH:mm"));

	/**
	 * The star lets the empty string match, so isEnteroPositivo("") is true.
	 */
	private static Pattern NUMERO_POSITIVO_PATTERN=Pattern.compile("[0-9]*");
	/**
	 * The fraction needs at least one digit after the separator, so "12,5" and ".5" match but
	 * "12," does not.
	 */
	private static Pattern REAL_POSITIVO_PATTERN=Pattern.compile("[0-9]*(?:[,\\.][0-9]+)?");
	/**
	 * Both the sign and the digits are optional, so a lone "+" or "-" also matches.
	 */
	private static Pattern REAL_PATTERN=Pattern.compile("[\\+\\-]?[0-9]*(?:[,\\.][0-9]+)?");
	/**
	 * validarNif and lletraNif index this table with the number modulo its length, 23.
	 */
	private static String NIF_STRING    = "TRWAGMYFPDXBNJZSQVHLCKE";	

	/**
	 * These are strict, because StrictSimpleDateFormat defaults to non-lenient, unlike dateFormat
	 * and timeFormat above.
	 */
	private static ThreadLocal<SimpleDateFormat> dateTimeFormat = ThreadLocal.withInitial(() -> new StrictSimpleDateFormat("dd/MM/yyyy HH:mm"));
	private static ThreadLocal<SimpleDateFormat> dateTimeFormatSeconds = ThreadLocal.withInitial(() -> new StrictSimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
	
	/**
	 * Order matters because SimpleDateFormat.parse(String) ignores trailing text. Longer patterns
	 * come first so that a shorter one cannot match just the date prefix and drop the time.
	 */
	private static String[] generalDateFormats = { "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm" , "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "dd/MM/yyyy", "yyyy/MM/dd", 
		"yyyy-MM-dd HH:mm:ss.SZ", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-ddZ", "yyyy-MM-dd",  "dd MM yyyy HH:mm:ss z", "E MMM dd HH:mm:ss z yyyy" };
	
	// Formatos (fila 0) que se prueban con cada uno de los locales (fila 1)
	private static Object[][] generalLocaleDateFormats = {
		{ "E MMM dd HH:mm:ss z yyyy", "dd-MMM-yyyy HH:mm:ss", "dd MMM yyyy HH:mm:ss z" },
		      { new Locale("es"),               new Locale("ca"),           Locale.US }
    };
	
	/**
	 * Shared by every float2String call: comma as decimal mark, dot for grouping, and NaN rendered
	 * as "---".
	 */
	private static DecimalFormatSymbols dfs;
	
	static {
		dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(',');
		dfs.setGroupingSeparator('.');
		dfs.setNaN("---");
	}
	

	static public Date getDate(){
		return new Date();
	}	
		
	/**
	 * Every dot is treated as a thousands separator and removed, then the comma becomes the
	 * decimal point. For example, "1.234,5" becomes "1234,5", then "1234.5", then 1234.5f, while
	 * "1.5" becomes 15. Null or non-numeric input throws.
	 */
	static public float string2Float(String numero){

		String numeroTrans = "";

		for (int i=0; i < numero.length();i++) {
			if (numero.charAt(i) != '.') {
				numeroTrans = numeroTrans + numero.charAt(i);
			}
		}

		numeroTrans = numeroTrans.replace(',', '.');

		return Float.parseFloat(numeroTrans);
	}
	
	static public String float2StringConsulta(float numero){
		return float2String(numero, true);
	}
	
	static public String float2StringEdicion(float numero){
		return float2String(numero, false);
	}
	
	/**
	 * With punto true, grouping is on and two decimals are fixed: 1234.5 gives "1.234,50". With
	 * punto false there is no grouping and up to two decimals: "1234,5". Any exception yields "".
	 */
	private static String float2String(float numero, boolean punto){
		String strRes = "";
		try {			
			String pattern = "";
			if (punto) {
				pattern = "#,##0.00";
			} else {
				pattern = "#,##0.##";
			}
			DecimalFormat df = new DecimalFormat(pattern);
			df.setDecimalFormatSymbols(dfs);
			df.setGroupingUsed(punto);
			strRes = strRes + df.format(numero);
		} catch (Exception e) {
			
		}
		return strRes;
	}
	
	
	// Devuelve la difencia de dias entre date1 y date2
	static public long getDatesDifference(String date1, String date2) {

		// Obtenemos los milisegundos desde el 1 de enero de 1970
		long time1 = string2DateGeneral(date1).getTime();
		// If either text fails to parse, string2DateGeneral returns null and getTime throws
		// NullPointerException.
		long time2 = string2DateGeneral(date2).getTime();
		// The zone offsets are added, so a daylight-saving change does not shorten a day. Integer
		// division truncates toward zero. From 01/01/2020 to 03/01/2020 the result is 2, and a
		// 47-hour gap gives 1.
		TimeZone zona = TimeZone.getDefault();
		long diff = time2 + zona.getOffset(time2) - time1 - zona.getOffset(time1);

		// 1 dia son  un total de 86400000 milisegundos ( == 24*60*60*1000)
		return diff / (24*60*60*1000);

	}
	
	static public String date2DateString(Date date){
		return dateFormat.get().format(date);
	}
	
	static public String date2TimeString(Date date){
		return timeFormat.get().format(date);
	}
	
	static public String date2DateTimeString(Date date){
		return dateTimeFormat.get().format(date);
	}	
		
	/**
	 * Tries the strict date-time form first, then falls back to the lenient date-only form. The
	 * fallback also accepts text whose time part does not parse, because parse ignores trailing
	 * characters.
	 */
	public static java.util.Date string2Date(String text) {
		
		if (text == null)
			return null;

		Date result = null;
		try {
			result = new java.util.Date(dateTimeFormat.get().parse(text)
					.getTime());
		} catch (ParseException pe) {
			try {
				result = new java.util.Date(dateFormat.get().parse(text)
						.getTime());
			} catch (ParseException pe2) {
				result = null;				
			}
		}
		return result;
	}
	
	public static java.util.Date string2DateGeneral(String text) {
        if (text == null) {
            return null;
        } else {
        	// Quita los dos puntos de una zona horaria final del tipo +hh:mm
        	String text2 = text;
        	// Turns a trailing offset like "+02:00" into "+0200", the form the Z pattern letter
        	// accepts. i points at the last two digits, so the removed character is the colon just
        	// before them.
        	if (text2.length() >= 6 && text2.substring(text2.length() - 6).matches("[+-]\\d\\d:\\d\\d")) {
        		int i = text2.length() - 2;
        		text2 = text2.substring(0, i - 1) + text2.substring(i);
        	}
        	
        	// Sustituye el separador 'T' entre fecha y hora por un espacio
        	if (!(text2 == null || text2.length() < 11)) {
	        	// The outer check guarantees at least 11 characters before charAt(10). For
	        	// example, "2020-05-01T10:00" becomes "2020-05-01 10:00".
	        	if (text2.charAt(10) == 'T') {
	        		text2 = text2.substring(0, 10) + ' ' + text2.substring(11); 
	        	}
        	}
        	
        	// A new strict formatter is built for each attempt. The first pattern that parses
        	// wins, and both parse failures and pattern errors move on to the next one.
        	for (int i = 0; i < generalDateFormats.length; i++) {
        		try {
        			return new Date(new StrictSimpleDateFormat(generalDateFormats[i]).parse(text2).getTime());
        		} catch (IllegalArgumentException e) {
        		} catch (ParseException e) {
        		}
        	}
        	
        	// These patterns contain month or weekday names, so each is tried with every locale in
        	// row 1, e.g. "Mon Jan 06 ..." succeeds with Locale.US.
        	for (int i = 0; i < generalLocaleDateFormats[0].length; i++) {
	        	for (int j = 0; j < generalLocaleDateFormats[1].length; j++) {
	        		try {
	        			return new Date(new StrictSimpleDateFormat((String)generalLocaleDateFormats[0][i], (Locale)generalLocaleDateFormats[1][j]).parse(text2).getTime());
	        		} catch (IllegalArgumentException e) {
	        		} catch (ParseException e) {
	        		}
        		}
        	}
        	
        	// Null means no pattern in either list accepted the text.
        	return null;
        }
    }
	
	/**
	 * Comprueba si un campo de texto solo contiene números enteros positivos.
	 * @param camp
	 * @return boolean
	 */
	static public boolean isEnteroPositivo(String camp){
		try {
			// A null argument makes matcher throw NullPointerException, which is reported as
			// false.
			return NUMERO_POSITIVO_PATTERN.matcher(camp).matches();
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Comprueba si un campo de texto solo contiene números reales positivos.
	 * @param camp
	 * @return boolean
	 */
	static public boolean isRealPositivo(String camp){
		try {
			return REAL_POSITIVO_PATTERN.matcher(camp).matches();
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Comprueba si un campo de texto solo contiene numeros reales.
	 * @param camp
	 * @return boolean
	 */
	static public boolean isNumero(String camp){
		try {
			return REAL_PATTERN.matcher(camp).matches();
		} catch (NullPointerException e) {
			return false;
		}
	}
	
	/**
	 * Valida un string contra el formato de hora de la app (hh:mm)
	 * @param camp
	 * @return boolean
	 */
	static public boolean isHora(String camp){
		boolean resultat=false;
		try{
			// Only exactly five characters with a colon at index 2 proceed. "9:30" is rejected
			// before any parsing.
			if (null == camp || camp.length() != 5 || camp.charAt(2) != ':'){
				return false;
			} else {
				String fecha = "01/01/2001 " + camp + ":00";
				// The strict parse throws on non-numeric parts, which ends in the catch and false.
				long fechaParametro = dateTimeFormat.get().parse(fecha).getTime();
				// The explicit limits make "23:59" true and "24:00" false.
				if (Integer.parseInt(camp.substring(0,2)) < 24 
						&& Integer.parseInt(camp.substring(3)) < 60) {
					resultat=true;
				}
			}
		}	
		catch (Exception e){
		}
		return resultat;			
	}	
	
	
	/**
	 * Valida si una fecha proporcionada es anterior a la fecha actual de sistema
	 * @param String con la fecha a validar, en formato dd/mm/yyyy
	 * @return boolean
	 */
	static public boolean isFechaAnterior(String fecha){
		boolean resultat=false;
		try{
			// The parsed date is midnight, so today's date already counts as earlier once the day
			// has begun. Unparseable or null input gives false.
			long fechaParametro = dateFormat.get().parse(fecha).getTime();
			long fechaActual= (new Date()).getTime();
			return (fechaParametro < fechaActual);			
		}	
		catch (Exception e){
		}
		return resultat;			
	}	
	
	/**
	 * Valida si una fecha proporcionada es anterior a la fecha actual de sistema
	 * @param Date con la fecha a validar
	 * @return boolean
	 */
	static public boolean isFechaAnterior(Date fecha){
		boolean resultat=false;
		try{
			// A null date throws here and is reported as false.
			long fechaParametro = fecha.getTime();
			long fechaActual= (new Date()).getTime();
			return (fechaParametro < fechaActual);		
		}	
		catch (Exception e){
		}
		return resultat;			
	}
	
	/**
	 * Compara las fechas proporcionadas y valida si la primera es anterior a la segunda
	 * @param String fecha1, String fecha2 con las fechas a validar
	 * @return boolean
	 */
	static public boolean isFechaAnterior(String fecha1, String fecha2){
		boolean resultat=false;
		try{
			long fechaParam1 = dateFormat.get().parse(fecha1).getTime();
			long fechaParam2 = dateFormat.get().parse(fecha2).getTime();
			return (fechaParam1 < fechaParam2);
		}	
		catch (Exception e){
		}
		return resultat;			
	}
	
	/**
	 * Compara las fechas proporcionadas y valida si son iguales o anterior
	 * @param fecha1, fecha2 con las fechas a validar
	 * @return boolean
	 */
	static public boolean isFechaAnteriorIgual(String fecha1,String fecha2){
		boolean resultat=false;
		try{
			long fechaParam1 = dateFormat.get().parse(fecha1).getTime();
			long fechaParam2= dateFormat.get().parse(fecha2).getTime();
			// Equal dates give true, unlike isFechaAnterior.
			return (fechaParam1<=fechaParam2);			
		}	
		catch (Exception e){
		}
		return resultat;				
	}
	
	static public boolean isData(String dataValidar){
		boolean resultat=false;
		int anyo;
		int mes;
		int dia;
		// Null input throws here, outside the try.
		int longitud = dataValidar.length();
		
		if (longitud == 10){
			try{
				// Run only so that non-date text throws into the catch. The lenient result is not
				// used, and the checks below enforce the real ranges.
				dateFormat.get().parse(dataValidar);
				
				anyo = Integer.parseInt(dataValidar.substring(6));
				mes = Integer.parseInt(dataValidar.substring(3,5));
				dia = Integer.parseInt(dataValidar.substring(0,2));
				
				if (mes <= 12 && mes >= 1 && dia <= 31 && dia >= 1){			
					if (mes == 4 || mes == 6 || mes == 9 || mes == 11){
						if (dia <= 30){
							resultat=true;
						}
					} else if (mes == 2){					
						GregorianCalendar fecha = new GregorianCalendar(); 
						// isLeapYear applies the Gregorian rules, so 29/02/2024 passes and
						// 29/02/2021 fails.
						boolean bisiesto = fecha.isLeapYear(anyo);
						if ( (bisiesto && dia <= 29) || (!bisiesto && dia <= 28) ){
							resultat = true;
						}
					} else{
						resultat=true;
					}
				}
			}catch(Exception e){}
		}
		return resultat;
	}
	
	public static boolean isDateBefore(String date) {
        try {
            // Unparseable input gives null, and the resulting NullPointerException is a
            // RuntimeException, so the answer is false.
            return (string2DateGeneral(date)).getTime() < getDate().getTime();
        } catch (RuntimeException re) {
            return false;
        }
    }

    public static boolean isDateBefore(String date1, String date2) {
        try {
            return (string2DateGeneral(date1)).getTime() < string2DateGeneral(date2).getTime();
        } catch (RuntimeException re) {
            return false;
        }
    }
    
    public static boolean isDateBetween(String date, String minDate, String maxDate) {
        try {
            long dateTime = (string2DateGeneral(date)).getTime();
            long minDateTime = string2DateGeneral(minDate).getTime();
            // Both ends are inclusive. The maximum is parsed only when the minimum check passes.
            if (dateTime < minDateTime) {
                return false;
            }
            long maxDateTime = string2DateGeneral(maxDate).getTime();
            return (dateTime <= maxDateTime);
        } catch (RuntimeException re) {
            return false;
        }
    }
    
    public static boolean isDateEqual(String date1, String date2) {
        try {
            // True only when both instants match to the millisecond.
            return (string2DateGeneral(date1)).getTime() == string2DateGeneral(date2).getTime();
        } catch (RuntimeException re) {
            return false;
        }
    }
	
	static public int validarCif(String cif){
		
		// Codes: 1 means the length is not 9, 2 means the first letter is not in cadena, 3 means
		// positions 1 to 7 are not all digits, and 4 means the control character does not match.
		int resultat = 0;
		String cadena = "ABCDEFGHJKLMNPQRSUVW";
		
		if (cif.length() != 9){
			resultat = 1;
		} else if (cadena.indexOf(cif.substring(0,1)) < 0){
			// Primera posición
			resultat = 2;
		} else if (!isEnteroPositivo(cif.substring(1,8))){
			// Posiciones 2 a 8
			resultat = 3;
		} else {
			// Posiciones pares
			int sumaPares = Integer.parseInt(cif.substring(2,3)) + Integer.parseInt(cif.substring(4,5)) + Integer.parseInt(cif.substring(6,7));
			// Posiciones impares
			int sumaImpares = 0;
			int intAux = 0;
			// Digits at indices 1, 3, 5 and 7 are doubled, and a two-digit product is replaced by
			// its digit sum, e.g. 7 gives 14, then 5. For "B1234567", the even-index digits sum to
			// 2+4+6=12 and the odd-index ones to 2+6+1+5=14.
			for (int i=1; i<=7; i+=2){
				intAux = Integer.parseInt(cif.substring(i,i+1)) * 2;
				if (intAux > 9){
					intAux = 1 + intAux - 10;
				}
				sumaImpares += intAux;
			}			
			// Suma y posición de control
			String sumaStr = Integer.toString(sumaPares + sumaImpares);
			// (10 - last digit of the sum) % 10. The total 26 gives 4, and a sum ending in 0 gives
			// 0.
			int digitoFinal = (10 - Integer.parseInt(sumaStr.substring(sumaStr.length()-1))) % 10 ;
			// Dígito de control
			
			if (isEnteroPositivo(cif.substring(8))){
				if (Integer.parseInt(cif.substring(8)) != digitoFinal){
					resultat = 4;
				}
			} else{
				String digitControl = "JABCDEFGHI";
				// A letter control is accepted when its index in digitControl equals the computed
				// digit. For 4 that is index 4.
				if (digitControl.indexOf(cif.substring(8)) != digitoFinal){
					resultat = 4;
				}
			}
		}
		return resultat;
	}


	/** Comprueba si un NIF es válido o no. Si es válido devuelve 0.
	 * En caso contrario, devuelve un código que depende del tipo de error
	 * que se produzca:
	 * 1: El número de caracteres no es 9.
	 * 2: Los primeros 8 caracteres no son numéricos.
	 * 3: La letra no se encuentra entre las posibles letras del NIF.
	 * 4: La letra no corresponde al número.
	 */
	static public int validarNif(String nif){
		int resultat = 0;
		
		// Codes follow the Javadoc order. The length is checked first, so the substrings below are
		// always in range.
		if (nif.length() != 9){
			resultat = 1;
		} else if (!isEnteroPositivo(nif.substring(0,8))){
			resultat = 2;
		} else {
			int nifNum = Integer.parseInt(nif.substring(0,8));
			if (NIF_STRING.indexOf(nif.substring(8))<0){
				resultat = 3;
			} else{
				// Eight digits fit in an int. For 12345678 the remainder modulo 23 is 14, so the
				// expected letter is NIF_STRING's character at index 14.
				int posicion = nifNum % NIF_STRING.length();
				if (! NIF_STRING.substring(posicion,posicion+1).equals(nif.substring(8))){
					resultat = 4;
				}
			}
		}
		return resultat;
	}
	
	/** Calcula la lletra del NIF donat
	 */
	static public String lletraNif(String dni){
		try {
			// Only the first eight characters are used. Null, short or non-numeric input returns
			// "". A leading minus sign gives a negative index, which throws
			// StringIndexOutOfBoundsException and also returns "".
			return String.valueOf( NIF_STRING.charAt(   (Integer.parseInt(dni.substring(0,8))) % NIF_STRING.length()   ));
		} catch (NullPointerException e) {
			return "";
		} catch (StringIndexOutOfBoundsException e) {
			return "";
		} catch (NumberFormatException e) {
			return "";
		}
	}
	
	/**
	 * Comprueba si un NIE es válido o no. Si es válido devuelve 0.
	 * En caso contrario, devuelve un código que depende del tipo de error
	 * que se produzca:
	 * 1: El número de caracteres no es 9 ni 10.
	 * 5: El caracter de la posición 0 no es válido.
	 * Más los códigos de error obtenidos al validar el NIF de los 9 caracteres
	 * restantes.
	 */
	static public int validarNie(String nie){
		int resultat = 0;
		
		if (nie.length() != 9 && nie.length() != 10){
			resultat = 1;
		} else if (!nie.substring(0,1).equals("X") && !nie.substring(0,1).equals("Y") && !nie.substring(0,1).equals("Z")){
			resultat = 5;
		} else {
			// With nine characters the prefix letter stands for a digit (X 0, Y 1, Z 2); with ten
			// it is dropped. Either way nine characters go through the NIF modulo check, so code 1
			// from validarNif cannot occur here.
			resultat = validarNif( nie.length() == 9 ? "XYZ".indexOf(nie.charAt(0)) + nie.substring(1) : nie.substring(1) );
		}
		return resultat;
	}
	
	/**
	 * Comprueba si un Compte Corrent està ben format.  Si està correcte devuelve 0.
	 */
	static public int validarCompteCorrent(String cc){
		String cccompte, ccbanc, ccoficina, ccdigit;
		int resultat = 0;
		// StringTokenizer skips empty segments between consecutive dashes. Fewer than four tokens
		// makes nextToken throw NoSuchElementException, and extra tokens are ignored.
		StringTokenizer st = new StringTokenizer(cc, "-");
		ccbanc = st.nextToken();
		ccoficina = st.nextToken();
		ccdigit = st.nextToken();
		cccompte = st.nextToken();
		
		// Checks run in segment order: bank, office, digit, account. For each segment the odd code
		// means wrong length and the even code means non-digits.
		if (ccbanc.length() != 4){
			resultat = 1;
		} else if (resultat == 0 && !isEnteroPositivo(ccbanc)){
			resultat = 2;
		} else if (resultat == 0 && ccoficina.length() != 4){
			resultat = 3;
		} else if (resultat == 0 && !isEnteroPositivo(ccoficina)){
			resultat = 4;
		} else if (resultat == 0 && ccdigit.length() != 2){
			resultat = 5;
		} else if (resultat == 0 && !isEnteroPositivo(ccdigit)){
			resultat = 6;
		} else if (resultat == 0 && cccompte.length() != 10){
			resultat = 7;
		} else if (resultat == 0 && !isEnteroPositivo(cccompte)){
			resultat = 8;
		}
		return resultat;
	}
	
	/** Comprueba si un Correo Electronico es válido o no. Si es válido devuelve 0.
	 */
	static public int validarEmail(String email){
		int resultat = 0;
		if (!Pattern.matches(ValidacionsServerLegacy.PATTERN_MAILS, email)){
			resultat = 1;
		}
		return resultat;
	}
	
	/** Comprueba si un NIG  es válido o no. Si es válido devuelve 0.
	 */
	static public int validarNig (String nig) {
		
		int resultat = 0;
		String seu;
		String organ;
		String ambit;
		String any;
		String numero;
		
		// Expects five dash-separated segments of 5, 2, 1, 4 and 7 digits, e.g.
		// "08019-43-2-2020-0012345". Missing segments make nextToken throw.
		StringTokenizer st = new StringTokenizer(nig, "-");
		seu = st.nextToken();
		organ = st.nextToken();
		ambit = st.nextToken();
		any = st.nextToken();
		numero = st.nextToken();
		
		if (seu.length() != 5){
			resultat = 1;
		} else if (resultat == 0 && !isEnteroPositivo(seu)){
			resultat = 2;
		} else if (resultat == 0 && organ.length() != 2){
			resultat = 3;
		} else if (resultat == 0 && !isEnteroPositivo(organ)){
			resultat = 4;
		} else if (resultat == 0 && ambit.length() != 1){
			resultat = 5;
		} else if (resultat == 0 && !isEnteroPositivo(ambit)){
			resultat = 6;
		} else if (resultat == 0 && any.length() != 4){
			resultat = 7;
		} else if (resultat == 0 && !isEnteroPositivo(any)){
			resultat = 8;
		} else if (resultat == 0 && numero.length() != 7){
			resultat = 9;
		} else if (resultat == 0 && !isEnteroPositivo(numero)){
			resultat = 10;
		}
		
		return resultat;
	}
	
	/** Comprueba si un documento es válido o no. Si es válido devuelve 0.
	 */
	static public int validarDocument (String document) {

		int resValidacio = -1;

		if (document==null){
			return resValidacio;
		}

		// Each validator runs only if the previous one failed, and the last one run sets the
		// result. validarNig throws on text without four dashes, so "12345678A" gets code 2 from
		// CIF, 5 from NIE and 4 from NIF, and then ends as -1.
		try {
			resValidacio = validarCif(document);

			if (resValidacio != 0){
				resValidacio = validarNie(document);
			}

			if (resValidacio != 0){
				resValidacio = validarNif(document);
			}

			if (resValidacio != 0){
				resValidacio = validarNig(document);
			}

		} catch (Exception e) {
			resValidacio = -1;
		}

		return resValidacio;
	}	
	
	static public Date string2DateWithSeconds(String text) {
		if (text == null)
			return null;

		Date result = null;
		try {
			// Strict, with no date-only fallback. Text without seconds returns null.
			result = new java.util.Date(dateTimeFormatSeconds.get().parse(text).getTime());
		} catch (ParseException pe) {
			result = null;
		}
		return result;
	}

	static public String date2StringWithSeconds(Date data) {
		return dateTimeFormatSeconds.get().format(data);
	}
	
	public static class StrictSimpleDateFormat extends SimpleDateFormat {
		private static final long serialVersionUID = 1L;
		
		/**
		 * The constructors without a lenient argument use this value, false, so dates like 31/02
		 * fail to parse.
		 */
		private static boolean lenientMode = false;

        public StrictSimpleDateFormat(String pattern) {
        	this(pattern, lenientMode);
        }

        public StrictSimpleDateFormat(String pattern, boolean lenient) {
            super(pattern);
            super.setLenient(lenient);
        }

        public StrictSimpleDateFormat(String pattern, Locale locale) {
        	this(pattern, locale, lenientMode);
        }

        public StrictSimpleDateFormat(String pattern, Locale locale, boolean lenient) {
            super(pattern, locale);
            super.setLenient(lenient);
        }

		
	}

/** Comprueba si un NIF profesional és vàlid: ha de tenir 11 caràcters i la primera posició de l'identificador ha de ser una lletra.
	 */
	static public int validarNifProfessional(String document){
		int resValidacio = -1;
		// Only the length and the first character are checked. An upper-case A to Z letter
		// followed by any ten characters returns 0, and anything else returns -1.
		final String cadena = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String c;
		
		int l = document.length();
		if(l != 11){
			return resValidacio;
		}
		
		c = document.substring(0,1);
		if(cadena.indexOf(c)==-1)
			return resValidacio;
		else
			return 0;
	}
}
