/*
 * Holds the open stock list as static state that every screen shares: the relative CSV path, the
 * four header lines and the list of row arrays. The getters return the stored objects themselves.
 * getFullList and setFullList are instance methods over the static list, so any new FullList()
 * sees the same rows; EditCost relies on this to edit a row in place and then save it.
 */
package simple.stocktake.free;

import java.util.ArrayList;

public class FullList {

    private static ArrayList<String[]> fullList = new ArrayList<String[]>();
    private static String filePath;
    private static String[] firstLine;
    private static String[] secondLine;
    private static String[] thirdLine;
    private static String[] forthLine;
    
    public static String[] getThirdLine() {
		return thirdLine;
	}

	public static void setThirdLine(String[] thirdLine) {
		FullList.thirdLine = thirdLine;
	}

	public static String[] getForthLine() {
		return forthLine;
	}

	public static void setForthLine(String[] forthLine) {
		FullList.forthLine = forthLine;
	}

	public static String[] getSecondLine() {
		return secondLine;
	}

	public static void setSecondLine(String[] secondLine) {
		FullList.secondLine = secondLine;
	}

	public static String[] getFirstLine() {
		return firstLine;
	}

	public static void setFirstLine(String[] firstLine) {
		FullList.firstLine = firstLine;
	}

	public static String getFilePath() {
    	return filePath;
    }
    
    public static void setFilePath(String fp) {
    	filePath = fp;
    }

    /**
     * @return the fullList
     */
    public ArrayList<String[]> getFullList() {
        return fullList;
    }

    /**
     * @param fullList the fullList to set
     */
    public void setFullList(ArrayList<String[]> fullList) {
    	FullList.fullList = fullList;
    }
}
