package cat.gencat.justicia.utils.gdo;

import cat.gencat.justicia.utils.exception.JusticiaBusinessException;
import cat.gencat.justicia.utils.exception.JusticiaExceptionType;
import cat.gencat.justicia.utils.logger.JusticiaLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Service;

/**
 * Operacions útils per a la gestió de documents a la carpeta compartida
 * 
 */
@Service("utilsGDO")
@Configuration
@PropertySource(value = { "classpath:/config/props/gdo.properties" })
public class UtilsGDO {
	public static final String BAIXAR_DOC = "baixardoc";
	public static final String PUJAR_DOC = "pujardoc";
	
	public static final String APLICACIO_ANONIMA = "EJCAT";
	public static final String USUARI_ANONIM = "anonymous";
	public static final String DOCUMENT_ANONIM = "document";
	
	private static final String PREFIX = "%s%d";
	private static final String SUFFIX = "_%s";
	
	@Value("${gdo.shared_folder}")
	private String sharedFolder = null;
		
	/**
	 * <pre>
	 *	Genera les carpetes web que contindran els documents per als usaris anònims
	 *	subdirectori=EJCAT -&gt; baixardoc/EJCAT/[usuari][milisegons][aleatori]_document.pdf
	 *  subdirectori=EJCAT/OTDWeb -&gt; baixardoc/EJCAT/OTDWeb/[usuari][milisegons][aleatori]_document.pdf
	 *  subdirectori=EJCAT/OTDWeb/document -&gt; baixardoc/EJCAT/OTDWeb/document/[usuari][milisegons][aleatori]_document.pdf
	 * </pre>
	 *  
	 * @param subdirectori: EJCAT | EJCAT/OTDWeb | EJCAT/OTDWeb/document
	 * @param nomUsuari : 00000000t | anonymous
	 * @param nomFitxer : Nif.jpg | document.pdf
	 */
	public String getRelativePathBaixar(String subdirectori, String nomUsuari, String nomFitxer) throws JusticiaBusinessException{
		JusticiaLogger.info(UtilsGDO.class, "getRelativePathBaixar(): subdirectori=" + subdirectori +  ", nomUsuari=" + nomUsuari + ", nomFitxer=" + nomFitxer + " SHARED: "+ sharedFolder);
		return getRelativePath(subdirectori, nomUsuari, nomFitxer, true);
	}
	
	/**
	 * <pre>
	 *	Genera les carpetes web que contindran els documents per als usaris anònims
	 *	subdirectori=EJCAT -&gt; pujardoc/EJCAT/[usuari][milisegons][aleatori]_document.pdf
	 *  subdirectori=EJCAT/OTDWeb -&gt; pujardoc/EJCAT/OTDWeb/[usuari][milisegons][aleatori]_document.pdf
	 *  subdirectori=EJCAT/OTDWeb/document -&gt; pujardoc/EJCAT/OTDWeb/document/[usuari][milisegons][aleatori]_document.pdf
	 * </pre>
	 *  
	 * @param subdirectori: EJCAT | EJCAT/OTDWeb | EJCAT/OTDWeb/document
	 * @param nomUsuari : 00000000t | anonymous
	 * @param nomFitxer : Nif.jpg | document.pdf
	 */
	public String getRelativePathPujar(String subdirectori, String nomUsuari, String nomFitxer) throws JusticiaBusinessException{
		JusticiaLogger.info(UtilsGDO.class, "getRelativePathPujar(): subdirectori=" + subdirectori +  ", nomUsuari=" + nomUsuari + ", nomFitxer=" + nomFitxer);
		return getRelativePath(subdirectori, nomUsuari, nomFitxer, false);
	}
		
	/**
	 * Genera les carpetes web que contindran els documents per als usaris anònims
	 * subdirectori=EJCAT -&gt; $baixardoc/EJCAT/[usuari][milisegons][aleatori]_document.pdf
	 * subdirectori=EJCAT/OTDWeb -&gt; $baixardoc/EJCAT/OTDWeb/[usuari][milisegons][aleatori]_document.pdf
	 * subdirectori=EJCAT/OTDWeb/document -&gt; $baixardoc/EJCAT/OTDWeb/document/[usuari][milisegons][aleatori]_document.pdf
	 * 
	 * @param subdirectori: EJCAT | EJCAT/OTDWeb | EJCAT/OTDWeb/document
	 * @param nomUsuari : 00000000t | anonymous
	 * @param nomFitxer : Nif.jpg | document.pdf
	 */
	private String getRelativePath(String subdirectori, String nomUsuari, String nomFitxer, boolean isBaixarDoc) throws JusticiaBusinessException{
				
		// The same timestamp goes into the file prefix, so names sort by creation time;
		// createTempFile adds random digits after it to keep names unique within the same
		// millisecond.
		long milliseconds = System.currentTimeMillis();
		
		/* A tenir en compte:
		 * FilenameUtils.normalize(null): return null
		 * FilenameUtils.normalize(""): return ""
		 * FilenameUtils.normalize("/a/b/c"): return "/a/b/c"
		 * FilenameUtils.normalize("/a/b/c/"): return "/a/b/c/"
		 */
		String sharedFolderNorm = FilenameUtils.normalize(sharedFolder);
				
		// no cal el separator final FilenameUtils.normalize -> FilenameUtils.normalizeNoEndSeparator
		String subdirNorm = FilenameUtils.normalizeNoEndSeparator(subdirectori);
		String nomUsuariNorm = nomUsuari;
		// getName keeps only the last path element, so "x/../Nif.jpg" becomes "Nif.jpg" and the
		// suffix cannot leave the folder.
		String nomFitxerNorm = FilenameUtils.getName(nomFitxer);
		
		String operacio;
		if (isBaixarDoc) {
			operacio = BAIXAR_DOC;
		} else {
			operacio = PUJAR_DOC;
		}
		
		// The check runs after normalize, so a configured value that normalize rejects (it returns
		// null) fails here as well.
		if(sharedFolderNorm == null || sharedFolderNorm.length() == 0){
			throw new IllegalArgumentException("No s'ha trobat sharedFolder.");
		}
		
		if(subdirNorm == null || subdirNorm.length() == 0){
			subdirNorm = APLICACIO_ANONIMA;
		}else{
			// getPath on "x/" keeps only the directory part and drops any prefix such as a leading
			// "/" or drive, so an absolute subdirectory becomes relative. If the result is empty
			// or just a separator, the call falls back to EJCAT.
			subdirNorm = FilenameUtils.getPath(subdirNorm.concat(File.separator));
			
			if(subdirNorm == null || subdirNorm.length() == 0 || File.separator.equals(subdirNorm)){
				subdirNorm = APLICACIO_ANONIMA;
			}
		}
		
		if(nomUsuariNorm == null || nomUsuariNorm.length() == 0){
			nomUsuariNorm = USUARI_ANONIM;
		}else{
			// The user name goes into a file name, so slashes of either kind are turned into "_"
			// to keep it from adding path levels. For example, "a/b" becomes "a_b".
			nomUsuariNorm = nomUsuariNorm.replaceAll("/|\\\\", "_");// substituim la / i \ per _
		}
		
		if(nomFitxerNorm == null || nomFitxerNorm.length() == 0){
			nomFitxerNorm = DOCUMENT_ANONIM;
		}

		// path relatiu a la carpeta sharedFolder
		String path = FilenameUtils.concat(operacio, subdirNorm);
		
		File f = new File(FilenameUtils.concat(sharedFolderNorm, path));
		
		if(!f.exists()){
			try {
				// When the entornFMO property is "S", the directory is created through the
				// permission-setting path; otherwise commons-io creates it, and that call throws
				// if it cannot.
				if ("S".equals(System.getProperty("entornFMO"))) {
					// FMO
					crearDirectoryJDK7(f);
				}else{
					FileUtils.forceMkdir(f);
				}
			} catch (Exception e) {
				JusticiaLogger.error(UtilsGDO.class, e.getMessage(), e);
				throw new JusticiaBusinessException(e, "Error getRelativePath", JusticiaExceptionType.NEGOCI);
			}
		}
				
		File tempFile = null;
						
		// Up to three attempts. On success the counter is set to 0 to leave the loop. After the
		// third IOException the method throws, so tempFile is never null at the return.
		int numIntents = 3;
		
		// With user "00000000t" and millis 1700000000000 the prefix is "00000000t1700000000000",
		// and the suffix "_document.pdf" gives "00000000t1700000000000<random>_document.pdf".
		String prefix = String.format(PREFIX, nomUsuariNorm, milliseconds);
		String suffix = String.format(SUFFIX, nomFitxerNorm);
		
		do {
			try {
				numIntents--;
				tempFile = File.createTempFile(prefix, suffix, f);
				numIntents = 0;
				
				if ("S".equals(System.getProperty("entornFMO"))) {
					// FMO
					donarPermisosFileJDK7(tempFile);
				}
				
			} catch (IOException e) {
				if(numIntents <= 0){
					throw new JusticiaBusinessException(e, "Error getRelativePath", JusticiaExceptionType.NEGOCI);
				}
			}
		} while(numIntents > 0);
		
		// The return value is relative to the shared folder, for example "baixardoc/EJCAT/<name>".
		// The file itself is already created, empty, on disk.
		return FilenameUtils.concat(path, tempFile.getName());
	}
	
	protected void crearDirectoryJDK7(File f) throws Exception{
		if(!f.exists()){
			// The permission setters run before mkdirs while the directory does not exist yet, so
			// only the POSIX block below affects the result. That block runs only when entornFMO
			// is "S" and entorn is "DES".
			f.setExecutable(true, false);
			f.setReadable(true, false);
			f.setWritable(true, false);
			f.mkdirs();
			
			if ("S".equals(System.getProperty("entornFMO")) && "DES".equals(System.getProperty("entorn"))) {
				Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
				perms.add(PosixFilePermission.OWNER_READ);
				perms.add(PosixFilePermission.OWNER_WRITE);
				perms.add(PosixFilePermission.OWNER_EXECUTE);
				
				perms.add(PosixFilePermission.GROUP_READ);
				perms.add(PosixFilePermission.GROUP_WRITE);
				perms.add(PosixFilePermission.GROUP_EXECUTE);

				perms.add(PosixFilePermission.OTHERS_READ);
				perms.add(PosixFilePermission.OTHERS_WRITE);
				perms.add(PosixFilePermission.OTHERS_EXECUTE);

				// This grants rwx to owner, group and others on the last directory only; parents
				// created by mkdirs keep the default permissions.
				Files.setPosixFilePermissions(Paths.get(f.getAbsolutePath()), perms);
			}
		}
	}
	
	// Files get rw for everyone, with no execute bit, and only when entornFMO is "S" and entorn is
	// "DES".
	protected void donarPermisosFileJDK7(File f) throws IOException{
		if ("S".equals(System.getProperty("entornFMO")) && "DES".equals(System.getProperty("entorn"))) {
			Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
			perms.add(PosixFilePermission.OWNER_READ);
			perms.add(PosixFilePermission.OWNER_WRITE);

			perms.add(PosixFilePermission.GROUP_READ);
			perms.add(PosixFilePermission.GROUP_WRITE);

			perms.add(PosixFilePermission.OTHERS_READ);
			perms.add(PosixFilePermission.OTHERS_WRITE);

			Files.setPosixFilePermissions(Paths.get(f.getAbsolutePath()), perms);
		}
	}
		
	/**
	 *	Crear el fitxer File a partir de la ruta relativa guardada a la bd.
	 *		relativePathFitxer: [operacio]/[ruta]/[usuari][milisegons][aleatori]_[nom del fitxer]
	 *	Exemples:
	 *		1) baixardoc/EJCAT/00000000t[milisegons][aleatori]_document.pdf
	 *		2) pujardoc/Expedients/[usuari][milisegons][aleatori]_Dades.csv
	 */
	public File getFileByRelativePath(String relativePathFitxer){
		return getFileByRelativePath(relativePathFitxer, true);
	}
	
	/**
	 *	Crear el fitxer File a partir de la ruta relativa guardada a la bd.
	 *		relativePathFitxer: [operacio]/[ruta]/[usuari][milisegons][aleatori]_[nom del fitxer]
	 *	Exemples:
	 *		1) baixardoc/EJCAT/00000000t[milisegons][aleatori]_document.pdf
	 *		2) pujardoc/Expedients/[usuari][milisegons][aleatori]_Dades.csv
	 */
	public File getFileByRelativePath(String relativePathFitxer, boolean validaExisteix){
		String sharedFolderNorm = FilenameUtils.normalize(sharedFolder);
		
		// sharedFolderNorm es un Directori
		if(sharedFolderNorm == null || sharedFolderNorm.length() == 0){
			throw new IllegalArgumentException("No s'ha trobat el shared folder.");
		}
		
		// The path and the name are split and joined again under the shared folder; concat returns
		// null when the path is absolute, and that case is rejected below.
		String relativePathFitxerNorm = FilenameUtils.getPath(relativePathFitxer);
				
		String fullPathDir = FilenameUtils.concat(sharedFolderNorm, relativePathFitxerNorm);
		File file = new File(fullPathDir, FilenameUtils.getName(relativePathFitxer));
		
		// Canonical paths resolve ".." and symbolic links, so only files that really lie under the
		// shared folder pass.
		if(fullPathDir == null || !estaDinsCarpeta(new File(sharedFolderNorm), file)){
			throw new IllegalArgumentException("Ruta del document no vàlida: " + relativePathFitxer);
		}
		
		if(validaExisteix){
			// With validaExisteix, only an existing, readable, regular file is accepted;
			// directories are rejected.
			if(!file.exists() || !file.canRead() || !file.isFile()){
				throw new IllegalArgumentException("No s'ha trobat el document a la ruta: " + file.getPath());
			}
		}
		
		return file;
	}
	
	private static boolean estaDinsCarpeta(File carpeta, File fitxer){
		try {
			String base = carpeta.getCanonicalPath();
			String ruta = fitxer.getCanonicalPath();
			// The trailing separator stops a sibling folder such as "/shared2" from matching the
			// base "/shared".
			String baseAmbSeparador = base.endsWith(File.separator) ? base : base + File.separator;
			return ruta.startsWith(baseAmbSeparador);
		} catch (IOException e) {
			// Paths that cannot be resolved are treated as outside the folder.
			return false;
		}
	}
}
