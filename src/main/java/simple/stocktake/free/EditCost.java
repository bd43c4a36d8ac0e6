/*
 * Edits the cost and unit of one stock row and saves the whole stock list back to its CSV file.
 * onCreate takes the shared row list and the relative file path from FullList, reads the item
 * name, quantity text and row index from the launching Intent, and findItem fills the fields from
 * that row. Two text watchers keep the live total and the unit label in step with the inputs
 * without touching the row. Saving writes the typed values into the shared row, rebuilds the file
 * through saveToFile, and puts the old values back if that fails; save and back both return a
 * result and close the screen.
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

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public  class EditCost extends Activity {
	
	private TextView textTitle;
	private TextView textUnit1;
	private EditText editUnit;
	private TextView textNum;
	private TextView textTotalNum;
	private TextView textTaxCode;
	private EditText editCostNum;
	private Button saveBtn;
    /**
     * The same list object FullList holds, so a change to a row's array here is seen by everything
     * else that reads FullList.
     */
    private ArrayList<String[]> fullList = new ArrayList<String[]>();
    private FullList flClass = new FullList();
    private String filePath;
    /**
     * Index into fullList of the row being edited; it stays 0 when the Intent carries no "Int
     * Value".
     */
    private int position = 0;
	
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editcost);
       
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adcontainer);
        AdView adGoogle = new AdView(this, AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID"); 
        adContainer.addView(adGoogle);
        AdRequest adRequest = new AdRequest();
        adGoogle.loadAd(adRequest);
        
		fullList = flClass.getFullList();
		filePath = FullList.getFilePath();
		setUpV();
		
		// The Intent supplies the item name under "String Value", the quantity text under "String
		// Value2" and the row index under "Int Value".
		Intent intent = getIntent();
		String s = intent.getStringExtra("String Value");
		String s2 = intent.getStringExtra("String Value2");
		position = intent.getIntExtra("Int Value",position);
		
		textNum.setText(s2);
		textTitle.setText(s);
		
    	// Runs only after the title and quantity are set, because findItem compares the row name
    	// with the title and copies the quantity from textNum.
    	findItem();	
    	
    	saveBtn.setOnClickListener(new View.OnClickListener()
		{
		   public void onClick(View v)
		   {
			   //This will set the input data to the array at the position
			   String[] temp = fullList.get(position);
			   // The old values are kept for rollback; the row has to be changed before saveToFile
			   // because that method writes from the list.
			   String cost = temp[2], unit = temp[3];
			   // Stored as typed. saveToFile parses it with BigDecimal, so text that is not a
			   // number fails the save, and the row gets its cost and unit back.
			   temp[2] = editCostNum.getText().toString();
			   temp[3] = editUnit.getText().toString();
			   if (!saveToFile()){
				   temp[2] = cost;
				   temp[3] = unit;
				   return;
			   }
			   saveToast();
			   Intent data = new Intent();
			   Bundle bundle = new Bundle();
			   // On success the caller receives the item name under "key.StringData"; back sends
			   // "cancel" under the same key instead.
			   bundle.putString("key.StringData",textTitle.getText().toString());//Send string to main activity / close EditCost activity
			   data.putExtras(bundle);
			   setResult(RESULT_OK, data);
			   finish();
		   }	
		});
    	// Attached only after findItem has filled the fields, so its setText calls do not fire the
    	// watchers; the total shown at start comes from findItem.
    	editCostNum.addTextChangedListener(costWatcher);
    	editUnit.addTextChangedListener(unitWatcher);
    }
    
    public	void setUpV(){
		textTitle = (TextView) findViewById(R.id.TextTitle);
		textUnit1 = (TextView) findViewById(R.id.TextUnit1);
		editUnit = (EditText) findViewById(R.id.EditUnit);
		textNum = (TextView) findViewById(R.id.TextNum);
		textTotalNum = (TextView) findViewById(R.id.TextTotalNum);
		textTaxCode = (TextView) findViewById(R.id.TextTaxCode);
		editCostNum = (EditText) findViewById(R.id.EditCostNum);
		saveBtn = (Button) findViewById(R.id.BtnSave);
	}
    
    /**
     * Acts only when the row at position has the same name as the title; otherwise the fields are
     * left unfilled and the row is not touched.
     */
    public void findItem(){
    	String[] temp = fullList.get(position);
    	if (temp[0].equals(textTitle.getText().toString())) {
    		// A blank cost is written back into the row as "0" so that BigDecimal can parse it.
    		if (temp[2].equals("")){
    			temp[2] = "0";
    		}
			textTaxCode.setText(temp[5]);
			// The cost is rounded half up to two places and stored back as a Double string:
			// "2.345" becomes "2.35", but "2.5" stays "2.5" while the field shows "2.50".
			BigDecimal big = new BigDecimal(temp[2]);
			Double temp1 = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			temp[2] = temp1.toString();
			String d1 = String.format(Locale.US, "%.2f", temp1);
			editCostNum.setText(d1);
			// Selecting all of the text lets the first keystroke replace the value.
			editCostNum.setSelection(0, editCostNum.getText().length());
			textUnit1.setText(temp[3]);
			editUnit.setText(temp[3]);
			editUnit.setSelection(0, editUnit.getText().length());
			// Overwrites the row's amount with the quantity passed in by the caller. One that is
			// blank or not a number yet, such as ".", counts as 0.
			temp[1] = (String) textNum.getText();
			try {
				Double.parseDouble(temp[1]);
			} catch (NumberFormatException e) {
				temp[1] = "0";
				textNum.setText(temp[1]);
			}
			Double total = Double.parseDouble(temp[1])*Double.parseDouble(temp[2]);
			// Going through String.valueOf gives BigDecimal the double's short decimal text rather
			// than its exact binary value, so 3 times 2.35 shows as "$ 7.05".
			BigDecimal big2 = new BigDecimal(String.valueOf(total));
	    	total = big2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();	    					
			String d2 = String.format(Locale.US, "%.2f", total);
			textTotalNum.setText("$ " + d2);
    	}		
	}
	
    
	/**
	 * Only back is consumed, and it closes the screen; the system still handles the other keys.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			   Intent data = new Intent();
			   Bundle bundle = new Bundle();
			   bundle.putString("key.StringData", "cancel");
			   data.putExtras(bundle);
			   // A cancel is still sent as RESULT_OK; only the "cancel" text marks it.
			   setResult(RESULT_OK, data);
			   finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
    private TextWatcher costWatcher = new TextWatcher() {
    	public void afterTextChanged(Editable s) {} 
	   	public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
	   	} 
	   	// Live total is the entered cost times the quantity, with an empty field, or text that is
	   	// not a number yet such as ".", counting as 0.
	   	// Example: 1.5 times 4 shows "$ 6.00". The row itself is not changed until save.
	   	public void onTextChanged(CharSequence s, int start, int before, int count) { 
		    String temp = s.toString();
		    if (temp.equals("")){
		    	temp = "0";
		    }
		    Double cost;
		    try {
		    	cost = Double.parseDouble(temp);
		    } catch (NumberFormatException e) {
		    	cost = 0.0;
		    }
		    // Parses the quantity shown in textNum after removing any "$"; when the row matched,
		    // findItem has already replaced a quantity that would not parse with "0".
		    String amountText = textNum.getText().toString().replace("$","");
		    Double amount = Double.parseDouble(amountText);
		    Double total = cost*amount;
		    BigDecimal big = new BigDecimal(String.valueOf(total));
			total = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		    String d2 = String.format(Locale.US, "%.2f", total);
			textTotalNum.setText("$ " + d2);
	   	}
	};
	
    /**
     * Copies the unit as it is typed into textUnit1, showing "0" for an empty field; the row's
     * unit changes only on save.
     */
    private TextWatcher unitWatcher = new TextWatcher() {
    	public void afterTextChanged(Editable s) {} 
	   	public void beforeTextChanged(CharSequence s, int start, 
	     int count, int after) { 
	   		 
	  	} 
	   	public void onTextChanged(CharSequence s, int start, 
		           int before, int count) { 
		    String temp = s.toString();
		    if (temp.equals("")){
		    	temp = "0";
		    }
			textUnit1.setText(temp);
	   	} 
	};
	
	public void saveToast(){
		Toast.makeText(EditCost.this, "Changes are saved" , Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Rewrites the file from the list reloaded from FullList: four header lines, one line per row,
	 * then "Total,<sum>". The lines are made in memory first, so any exception leaves the file as
	 * it was; it is logged, shows "Not saved" and returns false.
	 */
	public boolean saveToFile() {
        try {
        	Log.v("Save", "writing");
        	ByteArrayOutputStream os = new ByteArrayOutputStream();
        	PrintWriter pw = new PrintWriter (os);
        	BufferedWriter bw = new BufferedWriter(pw);
        	Double grandTotal = 0D;
        	// The same list object the save button has just written into, so the new cost and unit
        	// are included.
        	fullList = flClass.getFullList();
        	
        	String[] firstLine = FullList.getFirstLine();
    		// Pads the header to six fields. The loop copies the line only when its length equals
    		// some i from 0 to 6, so two fields give their two values plus four blanks, and a line
    		// of more than six is written as six blanks.
    		String[] tempfl = new String[] {"","","","","",""};
    		for (int i=0;i<=tempfl.length;i++){
    				if (firstLine.length == i){
    					for (int j=0;j<i;j++){
    						tempfl[j] = firstLine[j];
    					}
    				}
    			}
    		firstLine = tempfl;	    		
			bw.append(firstLine[0] + "," + firstLine[1] + "," + firstLine[2] 
					+ "," + firstLine[3] + "," + firstLine[4] + "," + firstLine[5] +  "\n");	
	    		
	    	// Same padding as the first header line.
	    	String[] secondLine = FullList.getSecondLine();
	    		String[] tempsl = new String[] {"","","","","",""};
	    		for (int i=0;i<=tempsl.length;i++){
	    			if (secondLine.length == i){
	    				for (int j=0;j<i;j++){
	    					tempsl[j] = secondLine[j];
	    				}
	    			}
	    		}
	    	secondLine = tempsl;	    		
				bw.append(secondLine[0] + "," + secondLine[1] + "," + secondLine[2] 
						+ "," + secondLine[3] + "," + secondLine[4] + "," + secondLine[5] +  "\n");	
    	// Same padding as the first header line.
    	String[] thirdLine = FullList.getThirdLine();
    		String[] temptl = new String[] {"","","","","",""};
    		for (int i=0;i<=temptl.length;i++){
    			if (thirdLine.length == i){
    				for (int j=0;j<i;j++){
    					temptl[j] = thirdLine[j];
    				}
    			}
    		}
    	thirdLine = temptl;	    		
			bw.append(thirdLine[0] + "," + thirdLine[1] + "," + thirdLine[2] 
					+ "," + thirdLine[3] + "," + thirdLine[4] + "," + thirdLine[5] +  "\n");	
	    
	    // The fourth line is not padded, so it needs at least six entries; with fewer, the index
	    // throws and the save ends with "Not saved".
	    String[] forthLine = FullList.getForthLine();
			bw.append(forthLine[0] + "," + forthLine[1] + "," + forthLine[2] 
				+ "," + forthLine[3] + "," + forthLine[4] + "," + forthLine[5] +  "\n");
	    		
        	for (int i=0;i < fullList.size();i++){
        		String[] temp = fullList.get(i);
        		
        		// An empty array writes a blank line and a single entry writes only that name, as
        		// for a section heading; any other row is read as six columns.
        		if (fullList.get(i).length == 0) {
        			bw.append("\n");
        		}else if (fullList.get(i).length == 1){
        			bw.append(fullList.get(i)[0] + "\n");
        		}else{
	        		// A blank amount or cost is written back into the row as "0" before it is
	        		// parsed.
	        		if (temp[1].equals("")){
	        			temp[1] = "0";
	        		}
	        		if (temp[2].equals("")){
	        			temp[2] = "0";
	        		}
	        		
	        		// The cost is rounded half up and kept in the row as two-decimal text, so
	        		// "1.005" becomes "1.01".
	        		BigDecimal big = new BigDecimal(temp[2]);
	        		Double temp1 = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		    		String d1  = String.format(Locale.US, "%.2f", temp1);
		    		temp[2] = d1;
		    		    				    		
		    		// The total in column five is amount times the rounded cost, rounded half up,
		    		// while grandTotal adds the unrounded products.
		    		Double total = Double.parseDouble(temp[1])*Double.parseDouble(temp[2]);
		    		grandTotal = grandTotal + total ;
		    		BigDecimal big2 = new BigDecimal(String.valueOf(total));
		    		Double temp2 = big2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		    		String d2 = String.format(Locale.US, "%.2f", temp2);
		    		temp[4] = d2;
		    		    		
	        		bw.append(temp[0] + "," + temp[1] + "," + temp[2] 
	        				+ "," + temp[3] + "," + temp[4] + "," + temp[5] +  "\n");
        			}
        		}
        		
        		// The grand total is rounded only once, so two rows of 0.5 at 1.01 each show 0.51
        		// but add up to 1.01.
        		BigDecimal big2 = new BigDecimal(String.valueOf(grandTotal));
        		Double temp2 = big2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        		String d2 = String.format(Locale.US, "%.2f", temp2);
	        	
	        	// The total line has no trailing newline.
	        	bw.append("Total" + "," + d2);
        	// Closing the BufferedWriter flushes its text through the PrintWriter into os; calling
        	// writeTo before this would copy only part of the output.
        	bw.close();
        	pw.close();
        	// The target is the storage root plus FullList's relative path, and try-with-resources
        	// closes the file even when writeTo throws.
        	try (OutputStream file = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + filePath))) {
        		os.writeTo(file);
        	}
    	}catch (Exception e) {
    		Log.e("save", e.toString());
    		Toast.makeText(EditCost.this, "Not saved", Toast.LENGTH_SHORT).show();
    		return false;
  	    }
    	return true;
	}
}
