/*
 * Collects a new stock item's name, quantity, cost and unit, inserts it into the shared row list
 * just after the row at the index passed in, and rewrites the whole stock file from that list. The
 * button handler checks the name, then calls saveItem, which inserts the row and hands the list
 * back to FullList, then saveToFile, which reads the list from FullList again and writes it out. A
 * failed write removes the inserted row. A successful one returns the trimmed name and the index
 * to the caller, while Back returns "cancel" instead.
 */
package simple.stocktake.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class AddNew extends Activity{
	private Button addBtn;
	private EditText editTextTitle, editTextNum, editUnit, editCostNum;
	private TextView textUnit1;
	/**
	 * pos is the row after which the new item goes, read from the "Int Pos" extra and left at 0
	 * when the extra is absent.
	 */
	private int pointer = 0, pos = 0;
	/**
	 * Replaced in onCreate and again in saveToFile by what FullList returns. Item rows hold name,
	 * quantity, cost, unit, line total and one more field; shorter rows are written back as blank
	 * or single-value lines.
	 */
	private ArrayList<String[]> fullList = new ArrayList<String[]>();
	private FullList flClass = new FullList();
	/**
	 * Appended to the external storage directory as plain text, so it must carry its own leading
	 * separator.
	 */
	private String filePath;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.add);
	    
	    /* ad banner */
	     LinearLayout adContainer= (LinearLayout) findViewById(R.id.adcontainer);
	     com.google.ads.AdView adGoogle = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, "YOUR_AD_UNIT_ID");
	     adContainer.addView(adGoogle);
	       
	     com.google.ads.AdRequest adRequest = new com.google.ads.AdRequest();
	     adGoogle.loadAd(adRequest);
		
		fullList = flClass.getFullList();
		filePath = flClass.getFilePath();
		
		Intent intent = getIntent();
		pos = intent.getIntExtra("Int Pos", pos);	
		
		// Must run before the listeners below are attached, since it looks up the views they use.
		setUpV();
		
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					boolean check = false;
					// Duplicate test: the trimmed title matches row names ignoring case, so
					// "Flour" clashes with an existing "flour". A blank title never counts as a
					// duplicate. Each row's first entry is read, so every row needs at least one.
					for(int i = 0; i < fullList.size(); i++){
						if((!editTextTitle.getText().toString().trim().equals("")) 
								&& (editTextTitle.getText().toString().trim()).equalsIgnoreCase(fullList.get(i)[0].toString())){
							check = true;
						}
					}
					
					// This test is on the untrimmed text, so a title of only spaces passes here
					// and saveItem stores it as "New Item".
					if(editTextTitle.getText().toString().equals("")){
						noNameToast();
					}
					else if(check){
						doubleToast();
					}
					else{
						saveItem();
						// A failed save takes the new row out again, so it can be mended and added anew.
						if(!saveToFile()){
							fullList.remove(pos+1);
							return;
						}
						addToast();
						
						Intent data = new Intent();
					 	Bundle bundle = new Bundle();
					 			 	
					 	bundle.putString("key.StringData", editTextTitle.getText().toString().trim());
					 	bundle.putInt("key.IntPos", pos);
					 	data.putExtras(bundle);
					 	
						setResult(RESULT_OK, data);		
						finish();
					}
			}
		});
		
		editUnit.addTextChangedListener(unitWatcher);
	}
	
	/**
	 * Builds the row from the fields, with defaults for empty input: 0 for quantity and cost and
	 * "kg" for unit. It then inserts the row at pos+1, so pos+1 must lie between 0 and the list
	 * size. Quantity and cost are stored as typed; saveToFile parses and formats them.
	 */
	public void saveItem(){
		String title, num, cost, unit;
		
		if(editTextTitle.getText().toString().trim().equals("")){
			 title = "New Item";
		}else{
			 title = editTextTitle.getText().toString().trim();
		}
		
		if(editTextNum.getText().toString().equals("")){
			 num = "0";
		}else{
			 num = editTextNum.getText().toString();
		}
		
		if(editCostNum.getText().toString().equals("")){
			 cost = "0";
		}else{
			cost = editCostNum.getText().toString();
		}
		
		if(editUnit.getText().toString().equals("")){
			 unit = "kg";
		}else{
			 unit = editUnit.getText().toString().trim();
		}
		
		// Index 4, the line total, starts empty and is filled by saveToFile; index 5 is the value
		// Detail shows as the tax code.
		String[] tempItem = {title, num, cost, unit, "", "None"};
		fullList.add(pos+1, tempItem);
		flClass.setFullList(fullList);
	}
	
	
	/**
	 * Selecting each field's whole text means the first keystroke replaces any preset content
	 * instead of adding to it.
	 */
	public void setUpV(){
		editTextTitle = (EditText) findViewById(R.id.EditTextTitle);
		textUnit1 = (TextView) findViewById(R.id.TextUnit1);
		editUnit = (EditText) findViewById(R.id.EditUnit);
		editTextNum = (EditText) findViewById(R.id.EditTextNum);
		editCostNum = (EditText) findViewById(R.id.EditCostNum);
		addBtn = (Button) findViewById(R.id.BtnAdd);
		
		editTextTitle.setSelection(0, editTextTitle.getText().length());
		editTextNum.setSelection(0, editTextNum.getText().length());
		editCostNum.setSelection(0, editCostNum.getText().length());
		editUnit.setSelection(0, editUnit.getText().length());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
		 	Intent data = new Intent();
		 	Bundle bundle = new Bundle();
		 	
		 	// Back sends "cancel" with RESULT_OK, the same result code as a save, so the caller
		 	// can tell them apart only by this string.
		 	bundle.putString("key.StringData", "cancel");
		 	data.putExtras(bundle);
		 	
		 	setResult(RESULT_OK, data);		
		 	finish();
		 }
		// Only Back is consumed; the system still handles the other keys.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	public void addToast(){
	        CharSequence text = "Added to List";
	        int duration = Toast.LENGTH_SHORT;
	        
	        Toast toast = Toast.makeText(this, text, duration);
	        toast.show();
	}
	
	public void noNameToast(){
	     CharSequence text = "Name can not be empty";
	     int duration = Toast.LENGTH_SHORT;
	      
	     Toast toast = Toast.makeText(this, text, duration);
	     toast.show();
	}
	
	public void doubleToast(){
	     CharSequence text = "The name already exist";
	     int duration = Toast.LENGTH_SHORT;
	      
	     Toast toast = Toast.makeText(this, text, duration);
	     toast.show();
	}
	
	/**
	 * Overwrites the file under external storage with four header lines, the rows and a total
	 * line. Any exception, such as a non-numeric quantity, is logged, shows "Not saved" and returns
	 * false; the lines are made in memory first, so the file is then left as it was.
	 */
	public boolean saveToFile(){
		try{
		    Log.v("Save", "writing");
		   		 
		    // The writers are stacked on an in-memory buffer; the file is opened only after every
		    // line is built.
		    ByteArrayOutputStream os = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(os);
			BufferedWriter bw = new BufferedWriter(pw);
								
			Double grandTotal = 0.0;
			
			fullList = flClass.getFullList();
			String[] firstLine = flClass.getFirstLine();
			String[] tempfl = {"","","","","",""};
			// Pads the line to six entries: the loop finds the i equal to its length and copies
			// that many entries. {"a","b","c"} becomes "a,b,c,,,", while a line longer than six
			// matches no i and is written as five commas.
			for(int i = 0; i <= tempfl.length; i++){				
					if(firstLine.length == i){
						for(int j = 0; j<i ; j++){
							tempfl[j] = firstLine[j];
						}
					}
			}firstLine = tempfl;
			
    		bw.append(firstLine[0]+","+firstLine[1]+","+firstLine[2]+","+firstLine[3]+","+firstLine[4]+","+firstLine[5]+"\n");
			
			String[] secondLine = flClass.getSecondLine();
    		String[] tempsl = {"","","","","",""};
    		
			for(int i = 0; i <= tempsl.length; i++){			
					if(secondLine.length == i){
						for(int j = 0; j<i ; j++){
							tempsl[j] = secondLine[j];
						}
					}
			}secondLine = tempsl;
    		bw.append(secondLine[0]+","+secondLine[1]+","+secondLine[2]+","+secondLine[3]+","+secondLine[4]+","+secondLine[5]+"\n");
			
			String[] thirdLine = flClass.getThirdLine();
			String[] temptl = {"","","","","",""};
			
			for(int i = 0; i <= temptl.length; i++){
					if(thirdLine.length == i){
						for(int j = 0; j<i ; j++){
							temptl[j] = thirdLine[j];
						}
					}
			}thirdLine = temptl;
    		bw.append(thirdLine[0]+","+thirdLine[1]+","+thirdLine[2]+","+thirdLine[3]+","+thirdLine[4]+","+thirdLine[5]+"\n");
			
			// The fourth line is not padded, so it must hold at least six entries or the save
			// fails.
			String[] forthLine = flClass.getForthLine();
			bw.append(forthLine[0]+","+forthLine[1]+","+forthLine[2]+","+forthLine[3]+","+forthLine[4]+","+forthLine[5]+"\n");
			
			for(int i = 0; i<fullList.size(); i++){
				String[] temp = fullList.get(i);
				// Empty rows become blank lines and one-entry rows are written as that value
				// alone; all other rows need at least six entries.
				if(fullList.get(i).length == 0){
					bw.append("\n");
				}
				else if(fullList.get(i).length == 1){
					
					bw.append(fullList.get(i)[0]+"\n");
				}else{
					// Empty quantity and cost are replaced by "0" in the row itself, and so are
					// the formatted cost and line total below, so the rows in memory match what is
					// written.
					if(temp[1].equals("")){
						temp[1] = "0";						
					}
					
					if(temp[2].equals("")){
						temp[2] = "0";						
					}
					
					
					// Cost is rounded half-up to two places: "2.345" becomes "2.35".
					BigDecimal big = new BigDecimal(temp[2]);
					Double temp1 = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					temp[2] = String.format(Locale.US, "%.2f", temp1);
					
					// Worked case: quantity "3" at "2.35" gives about 7.05 in double arithmetic.
					// Passing it through String.valueOf into BigDecimal and rounding yields "7.05"
					// for index 4. A non-numeric quantity throws here and ends in "Not saved".
					Double total = (Double.parseDouble(temp[1]) * Double.parseDouble(temp[2]));	
					// The grand total adds the unrounded products and is rounded only once, at the
					// end.
					grandTotal += total;
					
					BigDecimal big2 = new BigDecimal(String.valueOf(total));
					Double temp2 = big2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					String d2 = String.format(Locale.US, "%.2f", temp2); 
					temp[4] = d2;
    				bw.append(temp[0]+","+temp[1]+","+temp[2]+","+temp[3]+","+temp[4]+","+temp[5]+"\n");
				}
			}
			
			BigDecimal big2 = new BigDecimal(String.valueOf(grandTotal));
			Double temp2 = big2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			String d2 = String.format(Locale.US, "%.2f", temp2); 
			// The total line is written without a trailing newline.
			bw.append("Total,"+ d2);
				
            // Closing the BufferedWriter flushes its content through the PrintWriter into the
            // buffer; without this the buffer could lack the last lines.
            bw.close();
            pw.close();
            // FileOutputStream truncates the existing file here, and the buffered bytes are then
            // written in one call.
            try(OutputStream file = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + filePath))){
            	os.writeTo(file);
            }
		}catch(Exception e){
			 Log.e("save", e.toString());	 
			 Toast.makeText(this, "Not saved", Toast.LENGTH_SHORT).show();
			 return false;
		}
		return true;
	}	
	private TextWatcher unitWatcher = new TextWatcher(){
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Mirrors the unit into the label on every change, and clears the label when the field
			// is emptied.
			String temp = s.toString();
			textUnit1.setText(temp);
		}		
	};
}
