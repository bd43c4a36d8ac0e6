/*
 * Home screen that picks which stock CSV to work on and opens the stock list screen. Choose lists
 * the app's folder on external storage in a dialog, and Sample uses a fixed file in that folder.
 * Either way, the path relative to the storage root is stored in FullList's static field before
 * StockTakeActivity starts, since later screens such as EditCost read it from there. The other two
 * buttons only show help and contact dialogs, and an ad banner is loaded into its container when
 * the screen is created.
 */
package simple.stocktake.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;

public class FrontPage extends Activity{
	
	private ImageView info;
	private ImageView choose;
	private ImageView how;
	private ImageView sample;
	/**
	 * Folder part of the path, relative to the storage root.
	 */
	private String folder;
	/**
	 * Holds the absolute folder path while the dialog is built, and the relative file path after a
	 * file is picked or Sample is tapped.
	 */
	private String filePath;
    private FullList flClass = new FullList();
    /**
     * Request code matched in onActivityResult.
     */
    final int ACTIVITY_CHOOSE_FILE  = 1;
		
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.frontpage);
    
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adcontainer);
        AdView adGoogle = new AdView(this, AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID"); 
        adContainer.addView(adGoogle);
        AdRequest adRequest = new AdRequest();
        adGoogle.loadAd(adRequest);    
    
	    info = (ImageView) findViewById(R.id.Info);
	    choose = (ImageView) findViewById(R.id.Choose);
	    sample = (ImageView) findViewById(R.id.Sample);
	    how = (ImageView) findViewById(R.id.How);
	    
	    choose.setOnClickListener(new View.OnClickListener()
		{
		   public void onClick(View v)
		   {
			   selectFile();
		   }
		});
	    
	    sample.setOnClickListener(new View.OnClickListener()
		{
		   public void onClick(View v)
		   {
			   // Paths are kept relative to the external storage root, which readers such as
			   // EditCost prepend.
			   filePath = "/simple.stocktake.free" + "/StockData.csv";
			   FullList.setFilePath(filePath);
			   Intent intent = new Intent(FrontPage.this,StockTakeActivity.class);
			   startActivity(intent);
		   }
		});
	    
	    how.setOnClickListener(new View.OnClickListener()
		{
		   public void onClick(View v)
		   {
			   	AlertDialog.Builder dlg = new AlertDialog.Builder(FrontPage.this);
		   		dlg.setTitle("SIMPLE STOCK TAKE");
		   		// The help text describes the layout that EditCost.saveToFile writes back: four
		   		// header lines, then six columns of name, amount, cost, unit, total and tax code.
		   		dlg.setMessage("---How SST Works---\n\n"+
		   				"This application reads and saves data from a .csv file on your phone's SD card." +
						" The .csv file is your Stock List.\n" + "This application saves data to your Stock List" +
						" .csv file every time you click the SAVE, DELETE or ADD button.\n" +
						"You may use the SAMPLE STOCK LIST to create the Stock list you want" + 
						" by using the ADD, DELETE functions.\nThe SAMPLE STOCK LIST will create a folder called 'simple.stocktake.free'\n" +
						"and a .csv file called STOCKDATA.csv.\nUse this folder to import/export" +
						" Spreadsheet Stock list files from your computer\n"  +
						"\n"+ "---How To Use An Existing Stock List From Your Computer---\n\n" +
						"A .csv file is essentially a Spreadsheet file. \n" +
						"You can create a csv file from Excel or any spread sheet software by SAVING" + 
						" AS 'filename.csv'\n\n---IMPORTANT---\nMake sure your Spreadsheet Stock List" +
						" file has same layout as the sample Stock List file (StockData.csv) otherwise this" +
						" application will not work. You can use (StockData.csv) as a " +
						" template\n\n" +
						"---Details of Layout---\n\n" +
						"1. first 4 lines are reserved for title and heading." +
						" You can type any title and name if these are within 1st colum to 6th.\n\n"+
						"2. Six columns are used and counted from the first column in the Spreadsheet\n\n" +
						"3. The forth row must be the names of the columns and must be in this order" +
						" eg NAME, AMOUNT, COST, UNIT, TOTAL, TAX CODE\n\n" +
						"4. If you wish to have sections within the Spreadsheet eg FREEZER, PANTRY, BAR," +
						" sub headings can be typed into the NAME column only\n\n" +
						"5. Entries in the NAME coloumn may not be empty\n\n" +
						"6. The same NAME is not allowed twice, for example you can't have two" +
						" items called Tomato. If there is, this app will keep only one. You can" + 
						" have Item Names 'Plum Tomatoes' and 'Cherry Tomatoes'.\n\n" + 
						"7. Blank rows are allowed\n\n" + 
						"For ease of use it is recommended to create the layout of your Spreadsheet" + 
						" File on your computer and upload to your phone\nYou can create as many different" + 
						" Stock Lists as you wish for this Applications allowing you to use " +
						"SIMPLE STOCK TAKE for different areas of the business\n\n" + 
						"---Warning and Disclaimer---\n\nEvery effort has been  made to make this" + 
						" application, but no warranty or fitness is implied. The authors and publishers" +
						" shall have neither liability nor responsibility to" +
						" any person or entity with respect to" +
						"any loss or damages arising" +
						" from this App.");
		
				dlg.show();
		   }
		});
	    
	    info.setOnClickListener(new View.OnClickListener()
		  {
			   public void onClick(View v)
			   {
				   	// Only shows the contact message; nothing else happens on tap.
				   	AlertDialog.Builder dlg = new AlertDialog.Builder(FrontPage.this);
			   		dlg.setTitle("SIMPLE STOCK TAKE");
			   		dlg.setMessage("Thank you for using this application\n\n" +
			   				"This application is an andorid application from New Zealand based " +
			   				"consultants\n" + "\nAny enquiry to : \n" + "Alex Sample\n" +
			   				"contact@mail.example");
		
					dlg.show();
			   }
		  });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results are ignored.
        switch (requestCode) {
            case ACTIVITY_CHOOSE_FILE:
            if (resultCode == RESULT_OK) {    
                Uri uri = data.getData();
                String filePath = uri.getPath(); 
            }
            break;
        }
    }
    
    /**
     * Rebuilds the pick list from the folder's current contents on each call, so files copied in
     * since the last call appear.
     */
    public void selectFile(){
    	
    	folder = "/simple.stocktake.free";
		filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + folder;
		final File dir = new File(filePath);
		// mkdir creates only this one folder under the storage root; if that fails, listFiles
		// below returns null.
		if(!dir.exists()){
			dir.mkdir();
		}
		// listFiles gives null when the folder can't be read, as with no storage: then only Cancel shows.
		File[] listed = dir.listFiles();
		final File[] files = listed == null ? new File[0] : listed;
		// The extra last slot holds "Cancel", so an index equal to files.length means cancel.
		String[] str_items = new String[files.length+1];//added extra one to separate from the files
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			str_items[i] = file.getName();
		}
		
		str_items[files.length] = "Cancel";
		   
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("Select File");

		dlg.setItems(str_items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
				int which) {
				
				// Picking Cancel falls through here, and the list dialog simply closes.
				if (which < files.length){
					File path = files[which];
					filePath = path.toString();
					// Strips the storage root so FullList gets the same relative form as the
					// Sample path, such as "/simple.stocktake.free/StockData.csv".
					filePath = filePath.replaceAll(Environment.getExternalStorageDirectory().getAbsolutePath(),"");
					Toast.makeText(FrontPage.this, "Choosed [" + filePath + "]", Toast.LENGTH_SHORT).show();
			    	// Set before startActivity, because the next screen reads the path from
			    	// FullList.
			    	FullList.setFilePath(filePath);
			    	Intent intent = new Intent(FrontPage.this,StockTakeActivity.class);
			    	startActivity(intent);
				}					
		}}).show();
	}
}
