package sil.example;

import sil.fw.SilClient;
import sil.ict.api.ICTService;
import sil.ict.api.TIctModule;
import sil.ict.api.TIctSource;

/**
 * Prints a user's modules and the SIL files at each module's root.
 * Arguments: base URL, access key, user id.
 */
public class IctExample {

	public static void main(String[] args) {
		if (args.length != 3) {
			System.err.println("usage: IctExample <base-url> <access-key> <user-id>");
			// Exit status 2 marks wrong usage, before any request is made.
			System.exit(2);
		}
		String userId = args[2];
		ICTService ict = new ICTService(new SilClient(args[0], args[1]));
		for (TIctModule module : ict.getModuleList(userId)) {
			System.out.println(module.getModuleName() + " (" + module.getModuleId() + ") " + module.getModulePath());
			// Folder paths end in a slash here, as in the tests' "/sil/billing/", so one is added
			// to the module path.
			for (TIctSource file : ict.getFileList(userId, module.getModuleId(), module.getModulePath() + "/"))
				System.out.println("    " + file.getFullPath() + "  rev " + file.getSourceRev());
		}
	}

}
