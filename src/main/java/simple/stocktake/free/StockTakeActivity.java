package simple.stocktake.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Main stock sheet screen. It loads the CSV file from external storage into a name list for
 * display and a parallel list of field arrays, and it writes the file back with recomputed totals.
 */
public class StockTakeActivity extends FrontPage {
	
	private ListView list;
	private EditText searchBox;
	private String filePath;
	private File dataDir;
	private int pos;
	private ArrayList<String> listItems=new ArrayList<String>();
	private ArrayList<String[]> fullList=new ArrayList<String[]>();
	private FullList flClass = new FullList();
	private ArrayAdapter<String> adapter;	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
		LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.adcontainer);
		AdView adGoogle = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adContainer.addView(adGoogle);
		AdRequest adRequest = new AdRequest();
		adGoogle.loadAd(adRequest);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Order matters: the storage directory is made first, and filePath must be set before
		// checkFile builds the full path from it.
		checkSDcard();
		checkFilePath();
		checkFile();
	 
		searchBox = (EditText) this.findViewById(R.id.SearchBox);
		 
		list = (ListView) this.findViewById(R.id.listView1);
		registerForContextMenu(list);
		 
		adapter = new ArrayAdapter<String>(this,
		           android.R.layout.simple_list_item_1, listItems);  //android.R.layout.simple_list_item_1 is a built-in layout for a single list row.
		list.setAdapter(adapter);

		list.setOnItemClickListener(new OnItemClickListener(){  //Check which item is pressed.
		   public void onItemClick(AdapterView<?> parent, View view, int position, long id){

			   ListView list = (ListView) parent;
			   String title = (String) list.getItemAtPosition(position);
			   fullList=flClass.getFullList();
               // position is remapped from the on-screen (possibly filtered) index to the first
               // fullList row with the same name.
               for(int i=0;i< fullList.size();i++)
            	   if (!(fullList.get(i).length==0) && fullList.get(i)[0].equals(title) ){
            		   position=i;
            		   break;
            	   }
            	   
			   // Category and blank rows are one-element arrays, so only six-field detail rows
			   // open Detail.
			   if (!title.equals("")&& !(fullList.get(position).length==1)){
				   Intent intent = new Intent(StockTakeActivity.this, Detail.class);
				   intent.putExtra("String Value", title);
				   intent.putExtra("Int Value", position);
				   startActivity(intent);
			   }
		   }
		});

		// The grey "Search" placeholder is set before the watcher is attached at the end of
		// onCreate, so it never filters the list.
		searchBox.setText("Search");
		searchBox.setTextColor(Color.GRAY);
		searchBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing the box fires the watcher with "", which shows every row again.
				searchBox.setText("");
				searchBox.setTextColor(Color.BLACK);
		 			}
		 		});

		searchBox.addTextChangedListener(watcher);
    }
 
	/**
	 * Each keystroke re-filters the visible names by the search text.
	 */
	private TextWatcher watcher = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			 String temp=s.toString();
			 adapter.getFilter().filter(temp);
	         adapter.notifyDataSetChanged();
	         list.setAdapter(adapter);
		}
    	 
    };
    
    private void checkFilePath() {
    	filePath=FullList.getFilePath();
    	FullList.setFilePath(filePath);
    }
	@Override
		 public void onCreateContextMenu(ContextMenu menu, View view, ContextMenuInfo menuInfo){
		   super.onCreateContextMenu(menu, view, menuInfo);
		   
		   AdapterView.AdapterContextMenuInfo adapterinfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		   ListView listView=(ListView)view;
		   menu.setHeaderTitle((String) listView.getItemAtPosition(adapterinfo.position));
		   // Item ids 0 and 1 must match the cases in onContextItemSelected.
		   menu.add(0,0,0,R.string.deleteItem);  //(0,0,0,) are the group id, item id and order.
		   menu.add(0,1,0,R.string.addItem);  //(0,1,0,) are the group id, item id and order.
		   
		 }
	 
	@Override
		 public boolean onContextItemSelected(MenuItem item) 
		 {
		 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	 
		 switch(item.getItemId())
		 {
		 case 0:
			 // The row is found by name, not position, because the adapter position may come from
			 // a filtered view.
			 String removeName= adapter.getItem(info.position);
	         for (int i=0;i<fullList.size();i++){
	        	 String temp[]=fullList.get(i);
	        	 if(temp.length!=0 && temp[0].equals(removeName)){  //delete the selected item.
		        	 fullList.remove(i);
		 
	        	  }}
	        	// The edited list is handed back to flClass so Detail and saveToFile see the
	        	// deletion.
	        	flClass.setFullList(fullList);   //save to the shared list
	        	int size=listItems.size();
	        	adapter.remove(removeName);  //delete the selected item.
	        	// Once the search box has filtered the adapter, it keeps its own copies of the
	        	// names, so listItems loses the row here and the screen is filtered again.
	        	if (listItems.size()==size){
	        		listItems.remove(removeName);
	        		adapter.getFilter().filter(searchBox.getText());
	        	}
	        	adapter.notifyDataSetChanged(); 
	        	Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
			   break;
		   case 1:
			   
			   int requestCode=123;
				Intent intent = new Intent(this, AddNew.class);
				// The pressed row is remembered so AddNew can return it, and the new item goes
				// just below it.
				// A named row is found in the whole list by its name, as the row click finds it.
				// Blank rows share the name "" and show only when no search text filters them.
				String addName=adapter.getItem(info.position);
				pos=addName.equals("")? info.position : listItems.indexOf(addName);
				intent.putExtra("Int Pos", pos); //pass a intenger value, the name is 'Int Pos'
				startActivityForResult(intent, requestCode);
			   break;
		   default:
			   return super.onContextItemSelected(item);
			 }
		   return true;
		 }
		 
		 @Override
		 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			 super.onActivityResult(requestCode, resultCode, data);
			 Bundle bundle = data.getExtras();
			 switch (requestCode) {
			 case (123):
				 if (resultCode == Activity.RESULT_OK) {
					 String addItem = bundle.getString("key.StringData");
					 pos = bundle.getInt("key.IntPos");//same name/key from other intent.
					 // AddNew returns the text "cancel" when nothing is to be added.
					 if (!addItem.equals("cancel")){
					 // Insertion is at pos+1, directly after the pressed row, and the adapter is
					 // rebuilt around listItems.
					 listItems.add(pos+1,addItem); 
					 list=(ListView)this.findViewById(R.id.listView1);
					 adapter = new ArrayAdapter<String>(this,      //then update the listView.
				           	android.R.layout.simple_list_item_1, listItems); 
					 list.setAdapter(adapter);
				     adapter.notifyDataSetChanged();

				 }}
				 break;
			 }
			 
		 }

		public void checkSDcard() {
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  //check if SD card exists
			if (sdCardExist) {		
				dataDir = new File(Environment.getExternalStorageDirectory(), this.getPackageName());  //getExternalStorageDirectory() method to give you the root storage directory of the sdcard
				dataDir.mkdirs();
			} else {
				new AlertDialog.Builder(this).setMessage("This application require sdcard.").setPositiveButton("OK", null).show();  //if SD card is not exist, alert a Dialog box.
			}
		}

		public boolean IsFileExist(String filePath) {
			File f = new File(filePath);
			return f.exists();
		}
	 
		 public void checkFile() {
			 // The path is built by plain string joining with the storage root, so filePath has to
			 // begin with a separator.
			 boolean isExists = IsFileExist(Environment.getExternalStorageDirectory()  //call method to check if file exist.
			            + filePath);
           // A sample sheet is written only when no file exists yet, and it is then read back by
           // the same loading code below.
           if (!isExists){
        	   String itemArray01[] = {"","","","","",""};
        	   String itemArray02[] = {"STOCK TAKE SHEET","","","","",""};
        	   String itemArray03[] = {"","","","","",""};
        	   String itemArray04[] = {"Name","Amount","Cost","Unit","Total","Tax Code"};

        	   String itemArray1[] = {"Meat"};
        	   String itemArray2[] = {"    Chicken Breast", "18", "19.99", "kg", "","01"};
        	   String itemArray3[] = {"Chicken Thigh", "14", "15.99", "kg", "","01"};
        	   String itemArray4[] = {"Sirloin", "3", "21.99", "kg", "","01"};
        	   // An empty array stands for a blank row and a one-element array for a category
        	   // heading, matching how the writer loop below tells rows apart.
        	   String itemArray5[] = {};
        	   String itemArray6[] = {"Freezer"};
        	   String itemArray7[] = {"Vanilla IceCream","","12.99","kg","","01"};
        	   String itemArray8[] = {"wholemeal bread","","2.30","kg","","01"};
        	   String itemArray9[] = {};
        	   String itemArray10[] = { "Total", "", "", "", "","" };
        	   
        	   ArrayList<String[]> listArray = new ArrayList<String[]>();  //Java array list.
        	   listArray.add(itemArray1);
        	   listArray.add(itemArray2);
        	   listArray.add(itemArray3);
        	   listArray.add(itemArray4);
        	   listArray.add(itemArray5);
        	   listArray.add(itemArray6);
        	   listArray.add(itemArray7);
        	   listArray.add(itemArray8);
        	   listArray.add(itemArray9);
        	   listArray.add(itemArray10);

	 		try {
					Log.v("Save", "writing");
					OutputStream os = new FileOutputStream(new File(
							Environment.getExternalStorageDirectory() + filePath));
					PrintWriter pw = new PrintWriter(os);
					BufferedWriter bw = new BufferedWriter(pw);
	 
					Double grandTotal = 0.0;   // Grand total =sum(total).
					bw.append(itemArray01[0] + "," + itemArray01[1] + "," + itemArray01[2] + "," + itemArray01[3] + "," + itemArray01[4]+ ","+ itemArray01[5] + "\n");
					bw.append(itemArray02[0] + "," + itemArray02[1] + "," + itemArray02[2] + "," + itemArray02[3] + "," + itemArray02[4]+ ","+ itemArray02[5] + "\n");
					bw.append(itemArray03[0] + "," + itemArray03[1] + "," + itemArray03[2] + "," + itemArray03[3] + "," + itemArray03[4]+ ","+ itemArray03[5] + "\n");
					bw.append(itemArray04[0] + "," + itemArray04[1] + "," + itemArray04[2] + "," + itemArray04[3] + "," + itemArray04[4]+ ","+ itemArray04[5] + "\n");
					for(int i=0;i< listArray.size();i++){
						String[] temp=listArray.get(i);
		        		if (listArray.get(i).length==0){  //if represent a blank item.
					    bw.append("\n");
		        		}
		        		else if(listArray.get(i).length==1)  // if it is a category item.
		        		   bw.append(listArray.get(i)[0]+"\n");
		        		else {
		        			//---------------get total cost -----------------
		        			if (temp[1].equals("")) temp[1]="0";  //if those value are blank space, change them to 0.
		        			Double temp1=Double.parseDouble(temp[1]);
		        		
		        			 if (temp[2].equals("")) temp[2]="0";  //if those value are blank space, change them to 0

					   		   BigDecimal big=new BigDecimal(temp[2]);
						    	 // The cost is rounded half-up to two places, for example "19.995"
						    	 // becomes 20.00, and is then written back into the row as text.
						    	 temp1 =  big.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();   //set result (BIG decimal) to doulbe, and Round to 2 decimal places.
					    	 String d2 = String.format(Locale.US, "%.2f", temp1);  //then change double to string, to avoid exponential in doulbe.
					   		 temp[2]=d2;

					   		 // Row total is amount times rounded cost, for example 18 * 19.99 =
					   		 // 359.82.
					   		 Double total=Double.parseDouble(temp[1])*Double.parseDouble(temp[2]);
		        			 // The grand total adds the unrounded row totals and is rounded only
		        			 // once at the end. For the sample sheet it is 359.82 + 223.86 + 65.97
		        			 // = 649.65.
		        			 grandTotal+=total;
					   		   BigDecimal big2=new BigDecimal(String.valueOf(total));
						    	 total =  big2.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						    	String d3 = String.format(Locale.US, "%.2f", total);
						    	 temp[4]=d3;
						    	 bw.append(temp[0] + "," + temp[1] + "," + temp[2] + "," + temp[3]+ "," + temp[4]+ ","+ temp[5] + "\n"); //get the file in csv format (comma separated value).
					   	 
		        		}}

		        	//---------------- get the grand total------------
					bw.append("\n");

		   		   BigDecimal big2=new BigDecimal(String.valueOf(grandTotal));
			    	 grandTotal =  big2.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();  //set result (BIG decimal) to doulbe, and Round to 2 decimal places.
			    	String d2 = String.format(Locale.US, "%.2f", grandTotal);  //then change double to string, to avoid exponential in doulbe.
			    	 bw.append("Total,"+d2);

	        	   bw.close();
				   pw.close();
				   os.close();
				} catch (Exception e) {
					Log.e("save", e.toString());
				}}

	 		try (FileInputStream fis = new FileInputStream(
							Environment.getExternalStorageDirectory() + filePath)) {
					Log.v("load", "reading");
					InputStreamReader isr = new InputStreamReader(fis, "UTF-8");  // decode as UTF-8.
					BufferedReader br = new BufferedReader(isr);
					String line=br.readLine();
					String fields[];
					int i;
					
					fields=line.split(",");   //split the line into comma separated fields.
					for(i=0;i<fields.length;i++)   
						fields[i]=fields[i].trim();  //delete blankspace.
					// The first four lines are header rows. They are kept apart from the item list
					// and written back unchanged (padded) by saveToFile.
					FullList.setFirstLine(fields);
					
					line=br.readLine();
					fields=line.split(",");   //split the line into comma separated fields.
					for(i=0;i<fields.length;i++)
						fields[i]=fields[i].trim();//delete blankspace.
					FullList.setSecondLine(fields);
					
					line=br.readLine();
					fields=line.split(",");   //split the line into comma separated fields.
					for(i=0;i<fields.length;i++)
						fields[i]=fields[i].trim();
					FullList.setThirdLine(fields);
					
					line=br.readLine();
					fields=line.split(",");   //split the line into comma separated fields.
					for(i=0;i<fields.length;i++)
						fields[i]=fields[i].trim();
					FullList.setForthLine(fields);

			while( (line =br.readLine())!=null){
					   fields=line.split(",");   //split the line into comma separated fields.
		        	   for(i=0;i<fields.length;i++)
		        			fields[i]=fields[i].trim();
		        	   
		        	   // A line of only commas splits to zero fields, because split drops trailing
		        	   // empty strings. It is replaced by a one-element array holding "", the same
		        	   // shape an empty line produces, so every blank row is stored with length 1.
		        	   if (fields.length==0){  //if represent a blank item.
		        		   line = "";
		        		   fields=line.split(",");
		        		   listItems.add("");
		        		   fullList.add(fields);}
		        	   else if(fields.length==1 ){  // if it is a category item.
		        		   listItems.add(fields[0]);
		        		   fullList.add(fields);
		        	   }
		        	   else if(fields.length>=2 && fields.length<=6){   //if it is a detail item
	        			   // Short detail rows are padded to six fields. For example, "Sirloin,3"
	        			   // becomes "Sirloin,3,0,kg,0,0". Because split drops trailing empties,
	        			   // "Sirloin,3,,,," also arrives here with length 2.
	        			   if (fields.length==5)  //there is no tax code.
	        				   fields=(fields[0]+","+fields[1]+","+fields[2]+","+fields[3]+","+fields[4]+","+"0").split(",");
	        			   if (fields.length==4)  //there is no total cost, tax code.
	        				   fields=(fields[0]+","+fields[1]+","+fields[2]+","+fields[3]+","+"0"+","+"0").split(",");
	        			   if (fields.length==3)  //there is no total cost, tax code, unit name.
	        				   fields=(fields[0]+","+fields[1]+","+fields[2]+","+"kg"+","+"0"+","+"0").split(",");
	        			   if (fields.length==2) //there is no total cost, tax code, unit name, cost.
	        				   fields=((fields[0]+","+fields[1]+","+"0"+","+"kg"+","+"0"+","+"0").split(","));
	   		        	   
	        			   if (!fields[0].equals("") && !fields[0].equalsIgnoreCase("Total")){
		        		   if (fields[1].equals("")) fields[1]="0.0";
		        		   if (fields[2].equals("")) fields[2]="0.0";
		        		   if (fields[3].equals("")) fields[3]="kg";
		        		   if (fields[4].equals("")) fields[4]="0.0";
		        		   if (fields[5].equals("")) fields[5]="None";}
		        		   
		        		   // The saved file ends with a two-field "Total,x" row. It is padded like
		        		   // any detail row but kept out of both lists, so the total is recomputed
		        		   // on every save rather than loaded as an item.
		        		   if (!fields[0].equalsIgnoreCase("Total")){
		        		   listItems.add(fields[0]);
		        		   fullList.add(fields);}
		        	   }
		        
		        	   // A name seen a second time is dropped: check counts matches from the top,
		        	   // so the later row is removed. The index is shared because listItems and
		        	   // fullList always gain a row together during loading.
		        	   int check=0;
		        	   if (!fields[0].equals("")) {   //if the name is already listed, delete the second item with this name.
							for (i = 0; i < fullList.size(); i++) {				
		        	   			if (!(fullList.get(i).length==0) && fullList.get(i)[0].equals(fields[0]) && ++check==2){
	        	   				listItems.remove(i);
	        	   				fullList.remove(i);
	        	   				listItems.trimToSize();
	        	   				fullList.trimToSize();
	        	   				}
							}
	        	   }
			  }
			  
	        	   flClass.setFullList(fullList);
	        	   br.close();
	        	   isr.close();
	        	   fis.close();

				} catch (Exception e) {
					Log.e("save", e.toString());
				}
		 }

		/**
		 * Rewrites the whole file from the shared list, recomputing every row total and the
		 * closing Total line. The lines are made in memory first, so a sheet that can't be written
		 * is left as it was; that is logged, shows "Not saved" and returns false.
		 */
		public boolean saveToFile() {
			try {
				Log.v("Save", "writing");
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				PrintWriter pw = new PrintWriter(os);
				BufferedWriter bw = new BufferedWriter(pw);
 
				Double grandTotal = 0.0;
				fullList=flClass.getFullList();
				int i;
				String firstLine[]=FullList.getFirstLine();
				String tempfl[]={"","","","","",""};
				// The header line is copied into a six-slot blank template only when it has at
				// most six fields. For example, ",,,,," loads with length 0 and is written as six
				// blanks, and "STOCK TAKE SHEET,,,,," loads with length 1.
				for (i = 0; i <= tempfl.length; i++) {
					if (firstLine.length == i) {
						for (int j = 0; j < i; j++)
							tempfl[j] = firstLine[j];
					}
				}
			
				bw.append(tempfl[0] + "," + tempfl[1] + "," + tempfl[2] + "," + tempfl[3] + "," + tempfl[4]+ ","+ tempfl[5] + "\n");
				
				String secondLine[]=FullList.getSecondLine();
				String tempsl[]={"",  "",  "",  "", "","" };
				for (i = 0; i <= tempsl.length; i++) {
					if (secondLine.length == i) {
						for (int j = 0; j < i; j++)
							tempsl[j] = secondLine[j];
					}
				}
				
				bw.append(tempsl[0] + "," + tempsl[1] + "," + tempsl[2] + "," + tempsl[3] + "," + tempsl[4]+ ","+ tempsl[5] + "\n");
				
				String thirdLine[]=FullList.getThirdLine();
				String temptl[]={"","","","","",""};
				for (i = 0; i <= temptl.length; i++) {
					if (thirdLine.length == i) {
						for (int j = 0; j < i; j++)
							temptl[j] = thirdLine[j];
					}
				}
				
				bw.append(temptl[0] + "," + temptl[1] + "," + temptl[2] + "," + temptl[3] + "," + temptl[4]+ ","+ temptl[5] + "\n");
				
				String forthLine[]=FullList.getForthLine();
				// The fourth header line is written as loaded, so it must hold at least six
				// fields, as "Name,Amount,Cost,Unit,Total,Tax Code" does.
				bw.append(forthLine[0] + "," + forthLine[1] + "," + forthLine[2] + "," + forthLine[3] + "," + forthLine[4]+ ","+ forthLine[5] + "\n");

				for(i=0;i< fullList.size();i++){
					String[] temp=fullList.get(i);
					if (fullList.get(i).length==0){  //if represent a blank item.
				    	bw.append("\n");
					}
					else if(fullList.get(i).length==1)  // if it is a category item.
						bw.append(fullList.get(i)[0]+"\n");
					else
					{
						// Blank amount or cost counts as zero so parsing and multiplying never see
						// an empty string.
						if (temp[1].equals("")) temp[1]="0";
						if (temp[2].equals("")) temp[2]="0";

			   		   BigDecimal big=new BigDecimal(temp[2]);   //set result (BIG decimal) to doulbe, and Round to 2 decimal places.
				    	 Double temp1 =  big.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				    	 String d2 = String.format(Locale.US, "%.2f", temp1);  //then change double to string, to avoid exponential in doulbe.
				   		 temp[2]=d2;

				   		 Double total=Double.parseDouble(temp[1])*Double.parseDouble(temp[2]);
			   		   grandTotal+=total;
			   		   BigDecimal big2=new BigDecimal(String.valueOf(total));
				    	 total =  big2.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();  //adjust total cost for fromatting.
				    	String d3 = String.format(Locale.US, "%.2f",total);
				    	 temp[4]=d3;

						bw.append(temp[0] + "," + temp[1] + "," + temp[2] + "," + temp[3]+ "," + temp[4]+ ","+ temp[5] + "\n");   //get the file in csv format (comma separated value).
					}
					}
				
				   BigDecimal big2=new BigDecimal(String.valueOf(grandTotal));   //adjust grand cost for fromatting.
			    	 grandTotal =  big2.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			    	String d2 = String.format(Locale.US, "%.2f",grandTotal);
			    	 bw.append("Total,"+d2);

	        	   bw.close();
				   pw.close();
				   try (OutputStream file = new FileOutputStream(new File(
						   Environment.getExternalStorageDirectory() + filePath))) {
					   os.writeTo(file);
				   }
			} catch (Exception e) {
				Log.e("save", e.toString());
				Toast.makeText(this, "Not saved", Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
			}
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
			 boolean consume=false;
			 // Back saves the whole sheet before closing. Other keys return false so the system
			 // still handles them.
			 if (keyCode==KeyEvent.KEYCODE_BACK){
			 saveToFile();
			 StockTakeActivity.this.finish();
			 consume=true;
			 }
			 return consume;
		}
		 
		 @Override  
		    public boolean onCreateOptionsMenu(Menu menu){  
		        super.onCreateOptionsMenu(menu);  
		        MenuInflater inflater=getMenuInflater();  
		        inflater.inflate(R.menu.menu, menu);  
		        return true;  
		    }  
		@Override  
		    public boolean onOptionsItemSelected(MenuItem item){ //discribe the action when the option list is selected.
		        switch(item.getItemId())  
		        { 
		        case R.id.menu_reset:
		        	 new AlertDialog.Builder(this)
		        	    .setTitle("Are you sure you want to delete all item's amount?")
		        	    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		        	        public void onClick(DialogInterface dialog, int which) { 
		        	        	reset();
		        	        }
		        	     })
		        	    .setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	        public void onClick(DialogInterface dialog, int which) { 

		        	        }
		        	     })
		        	     .show();
		        	break;	}
		        	
		        return super.onOptionsItemSelected(item);  
		    }  	
		
		/**
		 * Sets the amount to "0" on every detail row. Category and blank rows have length 1 and
		 * are left alone. The change reaches the file only when Back saves.
		 */
		private void reset() {
			  for (int i=0;i<fullList.size();i++){
				  if (fullList.get(i).length >1 ){
					  fullList.get(i)[1]="0";
				  }
			  }
		}

}
