/*
 * A plain holder for one writing project: id, name, goal and current word counts, a security flag
 * and a color. Its fields are package-private, so the adapter reads them directly as well as
 * through the accessors. The five-argument constructor leaves the id at 0 for objects not yet tied
 * to a stored row.
 */
package com.braveza.bronze;

public class Books {
	//private variables
	int _id;
	String _bookName;
	int _goalWordCount;
	int _currentWordCount;
	/**
	 * A value of 1 makes the adapter lock the daily-count field and route taps to the security
	 * screen; any other value leaves it editable.
	 */
	int _security;
	/**
	 * Packed ARGB int, applied by the adapter as the progress bar's color filter.
	 */
	int _color;
	
	// Empty constructor
	public Books(){
		
	}
	//contructor
	public Books(int id, String bookName, int goalWordCount, int currentWordCount, int security, int color){
		this._id = id;
		this._bookName = bookName;
		this._goalWordCount = goalWordCount;
		this._currentWordCount  = currentWordCount;
		this._security = security;
		this._color = color;
	}
	
	/**
	 * No id is set here, so _id keeps its default of 0 until setID is called.
	 */
	public Books(String bookName, int goalWordCount, int currentWordCount, int security, int color){
		this._bookName = bookName;
		this._goalWordCount = goalWordCount;
		this._currentWordCount  = currentWordCount;
		this._security = security;
		this._color = color;
	}
	//setting ID
	public void setID(int id){
		this._id = id;
	}
	//getting ID
	public int getID(){
		return this._id;
	}
	//setting BookName
		public void setBookName(String name){
			this._bookName = name;
		}
	//getting BookName
		public String getBookName(){
			return this._bookName;
		}
		//setting GoalWordCount
		public void setGoalWordCount(int goalWordCount){
			this._goalWordCount = goalWordCount;
		}
	//getting GoalWordCount
		public int getGoalWordCount(){
			return this._goalWordCount;
		}
		//setting CurrentWordCount
				public void setCurrentWordCount(int CurrentWordCount){
					this._currentWordCount = CurrentWordCount;
				}
			//getting CurrentWordCount
				public int getCurrentWordCount(){
					return this._currentWordCount;
				}
				//setting Security
				public void setSecurity(int Security){
					this._security = Security;
				}
			//getting Security
				public int getSecurity(){
					return this._security;
				}
				//setting Color
				public void setColor(int Color){
					this._color = Color;
				}
			//getting Color
				public int getColor(){
					return this._color;
				}
				
}
