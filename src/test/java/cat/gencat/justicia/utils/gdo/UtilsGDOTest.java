/*
 * Checks UtilsGDO's relative paths for document download and upload, and how it resolves them back
 * to files under java.io.tmpdir/gdo. Built paths take the form
 * direction/application/user+digits_filename, and the file is created empty. Unsafe parts of the
 * name are replaced or stripped. Resolution refuses paths that leave the base directory or do not
 * name an existing file.
 */
package cat.gencat.justicia.utils.gdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.gencat.justicia.utils.exemple.ExempleConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ExempleConfig.class)
public class UtilsGDOTest {

	@Autowired
	private UtilsGDO utilsGDO;

	/**
	 * Passes only if getFileByRelativePath throws IllegalArgumentException; any other exception
	 * escapes and fails the test.
	 */
	private void refusa(String ruta) {
		try {
			utilsGDO.getFileByRelativePath(ruta);
			fail("Ruta acceptada: " + ruta);
		} catch (IllegalArgumentException e) {
			// esperada
		}
	}

	@Test
	public void rutaRelativa() throws Exception {
		// The expected path is baixardoc/, then the application, then the identifier followed by
		// digits, an underscore and the file name; the file exists and is empty.
		String ruta = utilsGDO.getRelativePathBaixar("EJCAT/OTDWeb", "00000000T", "Nif.jpg");
		assertTrue(ruta, ruta.matches("baixardoc/EJCAT/OTDWeb/00000000T\\d+_Nif\\.jpg"));
		File fitxer = utilsGDO.getFileByRelativePath(ruta);
		assertTrue(fitxer.isFile());
		assertEquals(0, fitxer.length());
		assertEquals(new File(System.getProperty("java.io.tmpdir"), "gdo/" + ruta).getCanonicalPath(), fitxer.getCanonicalPath());
	}

	@Test
	public void valorsPerDefecteINomsInsegurs() throws Exception {
		// Null or empty arguments fall back to EJCAT, anonymous and document.
		String ruta = utilsGDO.getRelativePathPujar(null, "", null);
		assertTrue(ruta, ruta.matches("pujardoc/EJCAT/anonymous\\d+_document"));
		// Outer slashes are trimmed from the application; slashes and backslashes in the user
		// become underscores; only the last segment of the file name is kept.
		ruta = utilsGDO.getRelativePathPujar("/Expedients/", "dept/usuari\\1", "../../Dades.csv");
		assertTrue(ruta, ruta.matches("pujardoc/Expedients/dept_usuari_1\\d+_Dades\\.csv"));
		assertTrue(utilsGDO.getFileByRelativePath(ruta).isFile());
		// Refused in turn: a path escaping the base with ../, a file that does not exist, and a
		// directory.
		refusa("../" + ruta);
		refusa("baixardoc/EJCAT/no-existeix.pdf");
		refusa("baixardoc/EJCAT");
	}
}
