/*
 * Server-side helpers that reshape form input and turn UtilsLegacy's result codes and pattern
 * checks into booleans. Formatters strip dots, insert date slashes or title-case names. Most
 * validators delegate to UtilsLegacy and treat code 0 as valid, and the class holds no state
 * beyond two regex constants.
 */
package cat.gencat.justicia.utils.validacions;

import java.util.regex.Pattern;

/**
 * Esta clase contiene todos los métodos necesarios para formatear y validar
 * los diferentes tipos de datos que contiene la aplicación. Utilizada en el server.
 */
public class ValidacionsServerLegacy {


	/**
	 * Spaces are not allowed, so this matches a single word only. "Joan Pere" fails, while
	 * "D'Andrea" and "Martí-Bosch" pass.
	 */
	public static final String PATTERN_NAMES = "([a-zA-Z\u00e0\u00e8\u00f2\u00e1\u00e9\u00ed\u00f3\u00fa\\-\\.\\\u00b7\\']+)";
	public static final String PATTERN_MAILS = "([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)";
	
	/**
	 * Elimina puntos del importe.
	 */
	public static String formatCurrency(String currency){
		// replaceAll takes a regex, so the dot is escaped to remove literal dots only: "1.234,56"
		// becomes "1234,56".
		return currency.replaceAll("\\.","");
	}
	
	/**
	 * Formatear un string 'ddmmaaaa' a 'dd/mm/aaaa'.
	 */
	public static String formatDate(String date){
		String[] split = date.split("/");
		// Only eight-character text without the two slashes is reshaped: "01022020" becomes
		// "01/02/2020". Anything else comes back unchanged.
		if(split.length != 3 && date.length() == 8){
			date = date.substring(0,2) + "/" + date.substring(2,4) + "/" + date.substring(4,8);
		}
		return date;
	}	
	
	/** 
	 * Formatea el nombre en mayusculas y minusculas
	 * 
	 * @param name		Nombre
	 * @return String
	 */
	public static String formatName(String name) {
		String newName = "";
		if(name.trim().length() > 0){
			// Runs of spaces collapse first, so "  joAN   pere " becomes "Joan Pere".
			String[] array = name.trim().replaceAll(" +", " ").split(" ");
			for(int i = 0; i < array.length; i++){
				array[i] = array[i].substring(0,1).toUpperCase() + 
				array[i].substring(1).toLowerCase();
				newName += (array[i] + " ");
			}
		}
		return newName.trim();
	}
	
	/**
	 * Valida el cif recibido.
	 */
	public static boolean validateCif(String cif) {
		return UtilsLegacy.validarCif(cif)==0;
	}

	/**
	 * Valida el importe recibido.
	 * Si no puede parsear el valor a Double por culpa de la letra o error, se considera que no es corecto.
	 */
	public static boolean validateCurrency(String currency) {
		boolean correct = true;
		try{
			// Double syntax requires a dot decimal, so "1234.5" passes and "1234,5" fails.
			Double.parseDouble(currency);
		}catch (Exception e) {
			correct = false;
		}
		return correct;
	}

	/**
	 * Valida la fecha recibida en formato 'dd/mm/aaaa'.
	 */
	public static boolean validateDate(String date) {
		return UtilsLegacy.isData(date);
	}

	/**
	 * Valida el DNI recibido.
	 */
	public static boolean validateDni(String dni) {
		try{
			// Exactly eight characters with a positive int value. "00000000" fails, and "+1234567"
			// passes because parseInt accepts a leading plus.
			return dni.length()==8 && Integer.parseInt(dni)>0;
		}
		catch(NullPointerException|NumberFormatException e){
			return false;
		}
	}

	/**
	 * Valida el Email recibido.
	 */
	public static boolean validateEmail(String email) {
		try {
			// Null input throws inside matches and is reported as false.
			return Pattern.matches(PATTERN_MAILS, email);
		} catch (Exception e) {
			return false;
		} 
	}
	
	/**
	 * Valida el Nombre recibido.
	 */
	public static boolean validateName(String name) {
		return name.matches(PATTERN_NAMES);
	}

	/**
	 * Valida el NIE recibido.
	 */
	public static boolean validateNie(String nie) {
		return UtilsLegacy.validarNie(nie)==0;
	}
	
	/**
	 * Valida el NIF recibido.
	 */
	public static boolean validateNif(String nif) {
		return UtilsLegacy.validarNif(nif)==0;
	}
	
	/**
	 * Valida el NIG recibido.
	 */
	public static boolean validateNig(String nig, boolean separator) {
		if (!separator) {
			// Cuts a 19-character raw NIG into the 5-2-1-4-7 fields validarNig expects. Shorter
			// input throws StringIndexOutOfBoundsException, and characters past 19 are dropped.
			nig = nig.substring(0,5) + "-" + 
					nig.substring(5,7) + "-" + 
					nig.substring(7,8) + "-" +
					nig.substring(8,12) + "-" + 
					nig.substring(12,19);
			return UtilsLegacy.validarNig(nig)==0;
		}
		return UtilsLegacy.validarNig(nig)==0;
	}
	
	/**
	 * Valida el NIG recibido.
	 */
	public static boolean validateNig(String field1, String field2, String field3, String field4, String field5) {
		// The double dash leaves an empty token, which StringTokenizer skips, so validarNig still
		// sees five fields.
		String nig = field1 + "-" + field2 + "--" + field3 + "-" + field4 + "-" + field5;
		return UtilsLegacy.validarNig(nig)==0;
	}
	
	/**
	 * Valida el Numero recibido.
	 */
	public static boolean validateNumber(String number) {
		return UtilsLegacy.isNumero(number);
	}
	
	/**
	 * Valida el Numero de Colegiado recibido (5 digitos).
	 */
	public static boolean validateNumCollegiat(String numCollegiat) {
		return validateFixedInteger(numCollegiat, 5);
	}
	
	/**
	 * Valida el numero de registro recibido (12 digitos).
	 */
	public static boolean validateNumRegistre(String numRegistre) {
		// Slashes are removed first, so "12345678/2020" is checked as 12 digits.
		numRegistre = numRegistre.replaceAll("/", "");
		
		if(numRegistre.length() != 12){
			return false;
		}else if (!UtilsLegacy.isEnteroPositivo(numRegistre.substring(0,8))){
			return false;
		}else if (!UtilsLegacy.isEnteroPositivo(numRegistre.substring(8,12))){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Valida el Phone Number recibido. Solo precisan ser numeros.
	 */
	public static boolean validatePhoneNumber(String phoneNumber) {
		// Only one leading plus is dropped. Since isEnteroPositivo accepts empty text, "" and "+"
		// both pass.
		if(phoneNumber.startsWith("+")) {
			phoneNumber = phoneNumber.substring(1);
		}
		return UtilsLegacy.isEnteroPositivo(phoneNumber);
	}
	
	/**
	 * Valida el Codi Postal recibido en formato 'XXXXX'.
	 */
	public static boolean validatePostalCode(String postalCode) {
		return validateFixedInteger(postalCode, 5);
	}

	/**
	 * Valida el Any recibido en formato 'XXXX'.
	 */
	public static boolean validateYear(String year) {
		return validateFixedInteger(year, 4);
	}
	
	/**
	 * Valida los enteros con un tamaño fijo de caracteres.
	 */
	private static boolean validateFixedInteger(String fixedInteger, int length) {
		// The length includes any sign or decimal separator that isNumero's pattern allows, so
		// "-1234" counts as five characters.
		if(UtilsLegacy.isNumero(fixedInteger) && fixedInteger.length() == length){
			return true;
		}
		return false;
	}
}
