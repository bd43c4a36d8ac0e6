/*
 * Shows one stock row, chosen by the index passed in, with its cost, unit, tax code and a line
 * total that is recomputed as the quantity is edited. findItem fills the views from the shared row
 * list and rounds the cost. amountWatcher keeps the total in step with the quantity field, and
 * saveToFile writes the list back to the stock file with the field's quantity put into that row.
 * The edit button opens EditCost, and when it returns a name, findItem reloads the row. Save
 * returns the name and index to the caller; Back returns "cancel" with the index.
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

public class Detail extends Activity{
	private Button saveBtn, editBtn;
	private TextView textTitle, textUnit1,textUnit2, textCostNum, textTotalNum, textTaxCode;
	/**
	 * position indexes the shown row in fullList and is read from the "Int Value" extra,
	 * defaulting to 0.
	 */
	private int pointer = 0, position = 0;
	private ArrayList<String[]> fullList = new ArrayList<String[]>();
	private EditText editTextNum;
	private FullList flClass = new FullList();
	private String filePath;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.detail);
	    
	    /* ad banner */
	     LinearLayout adContainer= (LinearLayout) findViewById(R.id.adcontainer);
	     com.google.ads.AdView adGoogle = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, "YOUR_AD_UNIT_ID");
	     adContainer.addView(adGoogle);  
	     com.google.ads.AdRequest adRequest = new com.google.ads.AdRequest();
	     adGoogle.loadAd(adRequest);
	    
		// findItem below reads both this list and the views from setUpV, so these steps must come
		// before it.
		fullList = flClass.getFullList();
		filePath = flClass.getFilePath();
		setUpV();
		
		Intent intent = getIntent();
		String s = intent.getStringExtra("String Value") ;
		position = intent.getIntExtra("Int Value", position);	
		textTitle.setText(s);
		// Runs before amountWatcher is attached, so filling the quantity field here does not
		// trigger a recomputation.
		findItem();
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A failed save leaves the file as it was, and the row gets its amount back.
				String amount = fullList.get(position)[1];
				if(!saveToFile()){
					fullList.get(position)[1] = amount;
					return;
				}
				saveToast();		
				
				Intent data = new Intent();
			 	Bundle bundle = new Bundle();
			 			 	
			 	bundle.putString("key.StringData", textTitle.getText().toString());
			 	bundle.putInt("key.IntData", position);
			 	data.putExtras(bundle);
			 	
				setResult(RESULT_OK, data);		
				finish();
			}
		});		
		
		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Detail.this, EditCost.class);
				// This request code must match the case label in onActivityResult.
				final int editCostRequest = 124;
				// The title is passed as the CharSequence that getText returns, not as a String.
				intent.putExtra("String Value", textTitle.getText());
				intent.putExtra("String Value2", editTextNum.getText().toString());
				intent.putExtra("Int Value", position);
				saveToast();
				startActivityForResult(intent, editCostRequest);
			}
		});		
		
		editTextNum.addTextChangedListener(amountWatcher);
	}
	
	/**
	 * Only request 124 is handled. Its "cancel" answer leaves the views as they are; any other
	 * name is shown, and the row at position is read again.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);    
		Bundle bundle=data.getExtras();    
		
		// handle result of the requests
		switch (requestCode){     
			case 124:      
				if(resultCode == RESULT_OK){      
					String titleName = bundle.getString("key.StringData");   
					
					if(titleName.equals("cancel")){
						
					}else{   
						textTitle.setText(titleName);	
						findItem();	
					}
				}      
				break; 
			default:      
				break;   
		} 
	}
	
	public void setUpV(){
		textTitle = (TextView) findViewById(R.id.TextTitle);
		textUnit1 = (TextView) findViewById(R.id.TextUnit1);
		textUnit2 = (TextView) findViewById(R.id.TextUnit2);
		textCostNum = (TextView) findViewById(R.id.TextCostNum);
		textTotalNum = (TextView) findViewById(R.id.TextTotalNum);
		textTaxCode = (TextView) findViewById(R.id.TextTaxCode);
		editTextNum = (EditText) findViewById(R.id.EditTextNum);
		saveBtn = (Button) findViewById(R.id.BtnSave);
		editBtn = (Button) findViewById(R.id.BtnEdit);
	}
	
	/**
	 * Reads the row at position and writes the cost back into it, rounded half-up to two places,
	 * as Double.toString text: "2.5" stays "2.5" while the view shows "$ 2.50". An empty cost or
	 * quantity becomes "0" in the row. The shown total is quantity times the rounded cost, rounded
	 * again: 4 at 2.5 gives "$ 10.00". A quantity that is not a number makes parseDouble throw.
	 */
	public void findItem(){
		String[] temp = fullList.get(position);
		if(temp[2].equals("")){
			temp[2] = "0";			
		}
		textTaxCode.setText(temp[5]);
		
		
		//Format the cost in 2 decimal
		BigDecimal big = new BigDecimal(temp[2]);
		Double temp1 = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		temp[2] = temp1.toString();
		
		String d1 = String.format(Locale.US, "%.2f", temp1); 
		textCostNum.setText("$ " + d1);
	
		textUnit1.setText(temp[3]);
		textUnit2.setText(" / " +temp[3]);
		if(temp[1].equals("")){
			temp[1] = "0";						
		}
		
		editTextNum.setText(temp[1]);
		// The whole text is selected so typing replaces the quantity.
		editTextNum.setSelection(0, editTextNum.getText().length());
		
		//Calculate the total cost and display in 2 decimal
		Double total = Double.parseDouble(temp[1]) * Double.parseDouble(temp[2]);
				
		BigDecimal big2 = new BigDecimal(String.valueOf(total));
		total = big2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				
		String d2 = String.format(Locale.US, "%.2f", total); 
		textTotalNum.setText("$ " + d2);
		
		textTaxCode.setText(temp[5]);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
		 	Intent data = new Intent();
		 	Bundle bundle = new Bundle();
		 	
		 	bundle.putString("key.StringData", "cancel");
		 	// Back also returns position, so the caller gets the index with "cancel" just as with
		 	// a save.
		 	bundle.putInt("key.IntData", position);
		 	data.putExtras(bundle);
		 	
		 	setResult(RESULT_OK, data);		
		 	finish();
		 }
		// Only Back is consumed; the system still handles the other keys.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
    public void saveToast(){
	        CharSequence text = "Saved";
	        int duration = Toast.LENGTH_SHORT;
	        
	        Toast toast = Toast.makeText(this, text, duration);
	        toast.show();
	}
	
	/**
	 * As in AddNew, a failed save shows "Not saved", returns false and leaves the file as it was.
	 */
	public boolean saveToFile(){
		try{
		    Log.v("Save", "writing");
		   		 
		    ByteArrayOutputStream os = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(os);
			BufferedWriter bw = new BufferedWriter(pw);
								
			Double grandTotal = 0.0;
			
			fullList = flClass.getFullList();
			String[] firstLine = flClass.getFirstLine();
			String[] tempfl = {"","","","","",""};
			// Header lines are padded to six entries as in AddNew: {"a","b"} is written as
			// "a,b,,,,", and a line longer than six is written as blanks.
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
			
			// The fourth line is written unpadded and must have at least six entries.
			String[] forthLine = flClass.getForthLine();
			bw.append(forthLine[0]+","+forthLine[1]+","+forthLine[2]+","+forthLine[3]+","+forthLine[4]+","+forthLine[5]+"\n");
			
			for(int i = 0; i<fullList.size(); i++){
				String[] temp = fullList.get(i);
				if(fullList.get(i).length == 0){
					bw.append("\n");
				}
				else if(fullList.get(i).length == 1){
					bw.append(fullList.get(i)[0]+"\n");					
				}else{
					// The shown row takes its quantity from the field, and that value is also
					// stored back in the shared row. An empty field counts as 0, as below.
					if(i == position){
						temp[1] = editTextNum.getText().toString();
					}
					
					if(temp[1].equals("")){
						temp[1] = "0";						
					}
					
					if(temp[2].equals("")){
						temp[2] = "0";						
					}
					
					// Rounding writes the cost back with two decimals ("2.5" becomes "2.50"), so
					// each item row's cost is saved in that form.
					BigDecimal big = new BigDecimal(temp[2]);
					Double temp1 = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					temp[2] = String.format(Locale.US, "%.2f", temp1);
					
					// The field text "." counts as 0 in amountWatcher but throws here, so the save
					// fails and the save button restores the old amount.
					Double total = (Double.parseDouble(temp[1]) * Double.parseDouble(temp[2]));
					
					grandTotal += total;
					
					BigDecimal big2 = new BigDecimal(String.valueOf(total));
					Double temp2 = big2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					String d2 = String.format(Locale.US, "%.2f", temp2); 
					// Line total rounded half-up to two places: 3 at "1.99" gives 5.97. It is kept
					// in the row and written as the fifth field.
					temp[4] = d2;
    				bw.append(temp[0]+","+temp[1]+","+temp[2]+","+temp[3]+","+temp[4]+","+temp[5]+"\n");
				}
			}
			
			BigDecimal big2 = new BigDecimal(String.valueOf(grandTotal));
			Double temp2 = big2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			String d2 = String.format(Locale.US, "%.2f", temp2); 
			// The grand total of the unrounded products is rounded once, and the line ends without
			// a newline.
			bw.append("Total,"+ d2);
				
            bw.close();
            pw.close();
            // The file is truncated only now, after every line has been built without error.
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
	
	private TextWatcher amountWatcher = new TextWatcher(){
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String temp = s.toString();
			// An empty field counts as 0, and so does text that is not a number yet, such as ".".
			if(temp.equals("")){
				temp = "0";
			}
			Double amount;
			try{
				amount = Double.parseDouble(temp);
			}catch(NumberFormatException e){
				amount = 0.0;
			}
			// Cost comes from the label, not the row: "$ 2.50" loses its "$", and parseDouble
			// ignores the leading space, giving 2.5.
			String costText = textCostNum.getText().toString().replace("$", "");
			Double cost = Double.parseDouble(costText);
			// Typing "4" with a cost of 2.50 shows "$ 10.00". The total is only displayed, not
			// stored in the row.
			Double total = (amount * cost) ;
			
				total = new BigDecimal(String.valueOf(total))
				.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
			
			String d2 = String.format(Locale.US, "%.2f", total); 
			textTotalNum.setText("$ " + d2);			
		}
		
	};
}
