package com.brivono.cortix.pai.actionablehistory.repository

/** * Interface for Actionable History repository classes */
interface IActionableHistoryRepository
